/*
 * Jackson maps limit to the JSON key take and offset to skip; search defaults to null, while from,
 * to, type and sort are nullable but have no default, so callers must pass them.
 */
package com.zenlalin.sunamiandroid.network.requests

import com.fasterxml.jackson.annotation.JsonProperty
import org.joda.time.DateTime

data class NotesFilterRequest(
    @JsonProperty("take") val limit: Int,
    @JsonProperty("skip") val offset: Int,
    @JsonProperty("search") val search: String? = null,
    @JsonProperty("from") val from: DateTime?,
    @JsonProperty("to") val to: DateTime?,
    @JsonProperty("type") val type: Int?,
    @JsonProperty("sort") val sort: SortData?
)

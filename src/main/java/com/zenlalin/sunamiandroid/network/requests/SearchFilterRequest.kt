/*
 * Open paging body: limit goes out as take, offset as skip, and search defaults to null.
 */
package com.zenlalin.sunamiandroid.network.requests

import com.fasterxml.jackson.annotation.JsonProperty

open class SearchFilterRequest(
    @JsonProperty("take") val limit: Int,
    @JsonProperty("skip") val offset: Int,
    @JsonProperty("search") val search: String? = null
)

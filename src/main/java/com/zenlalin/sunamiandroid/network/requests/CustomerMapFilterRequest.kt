/*
 * Uses the same paging and filter fields as CustomerFilterRequest, but the dates go out under
 * plain "from" and "to" keys and an optional MapLocation is added.
 */
package com.zenlalin.sunamiandroid.network.requests

import com.fasterxml.jackson.annotation.JsonProperty
import org.joda.time.DateTime

/**
 * Unlike the list query this has no onlySubordinate, and limit and offset still become "take" and
 * "skip".
 */
class CustomerMapFilterRequest(
    @JsonProperty("take")
    val limit: Int,
    @JsonProperty("skip")
    val offset: Int,
    @JsonProperty("search")
    val search: String? = null,
    @JsonProperty("from")
    val from: DateTime?,
    @JsonProperty("to")
    val to: DateTime?,
    @JsonProperty("minRate")
    val minRate: Int,
    @JsonProperty("maxRate")
    val maxRate: Int,
    @JsonProperty("statuses")
    val customerStatuses: List<Int>? = null,
    @JsonProperty("flags")
    val customerFlags: List<Int>? = null,
    @JsonProperty("productStatuses")
    val productStatuses: List<Int>? = null,
    @JsonProperty("employeeId")
    val employeeId: String? = null,
    @JsonProperty("sort")
    val sort: SortData? = null,
    @JsonProperty("location")
    val location: MapLocation? = null,
    @JsonProperty("excludeSnoozedFlags")
    val excludeSnoozedFlags: Boolean = false
)

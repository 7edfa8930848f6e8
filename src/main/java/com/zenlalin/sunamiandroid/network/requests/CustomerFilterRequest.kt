/*
 * Describes one page of a filtered customer query: limit and offset go out as "take" and "skip",
 * and the date range goes out as "installedFrom" and "installedTo". Optional search text, status,
 * flag and product-status lists, employee and sort narrow the result further.
 */
package com.zenlalin.sunamiandroid.network.requests

import com.fasterxml.jackson.annotation.JsonProperty
import org.joda.time.DateTime

/**
 * minRate and maxRate are required Ints, while excludeSnoozedFlags defaults to false.
 */
class CustomerFilterRequest(
    @JsonProperty("take")
    val limit: Int,
    @JsonProperty("skip")
    val offset: Int,
    @JsonProperty("search")
    val search: String? = null,
    @JsonProperty("installedFrom")
    val from: DateTime?,
    @JsonProperty("installedTo")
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
    @JsonProperty("onlySubordinate")
    val onlySubordinate: Boolean? = null,
    @JsonProperty("excludeSnoozedFlags")
    val excludeSnoozedFlags: Boolean = false
)

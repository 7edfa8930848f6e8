/*
 * Paged, filtered query for employee payments, written by Jackson with limit sent as take and
 * offset as skip.
 */
package com.zenlalin.sunamiandroid.network.requests

import com.fasterxml.jackson.annotation.JsonProperty
import org.joda.time.DateTime

/**
 * No field has a default, so callers must pass every filter, using null where it is unused.
 */
data class EmployeePaymentRequest (
    @JsonProperty("take")
    val limit: Int,
    @JsonProperty("skip")
    val offset: Int,
    @JsonProperty("search")
    val search: String?,
    @JsonProperty("type")
    val type: Int?,
    @JsonProperty("sort")
    val sort: SortData?,
    @JsonProperty("paymentTypeId")
    val paymentTypeId: String?,
    @JsonProperty("from")
    val from: DateTime?,
    @JsonProperty("to")
    val to: DateTime?
)

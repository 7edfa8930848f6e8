/*
 * Paged employee search body, with limit sent as take and offset as skip.
 */
package com.zenlalin.sunamiandroid.network.requests

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Open for subclassing; search and isAvailableForCustomers default to null when omitted.
 */
open class EmployeeSearchFilterRequest(
        @JsonProperty("take")
        val limit: Int,
        @JsonProperty("skip")
        val offset: Int,
        @JsonProperty("search")
        val search: String? = null,
        @get:JsonProperty("isAvailableForCustomers")
        val isAvailableForCustomers: Boolean? = null
)

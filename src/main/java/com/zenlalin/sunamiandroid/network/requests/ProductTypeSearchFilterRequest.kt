/*
 * Open paging body that maps limit to take and offset to skip; search defaults to null and
 * availableForOrder defaults to true.
 */
package com.zenlalin.sunamiandroid.network.requests

import com.fasterxml.jackson.annotation.JsonProperty

open class ProductTypeSearchFilterRequest(
        @JsonProperty("take") val limit: Int,
        @JsonProperty("skip") val offset: Int,
        @JsonProperty("search") val search: String? = null,
        @JsonProperty("availableForOrder") val availableForOrder: Boolean? = true
)

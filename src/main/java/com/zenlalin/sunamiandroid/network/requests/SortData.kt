/*
 * Pairs a field name string with a descending boolean in JSON.
 */
package com.zenlalin.sunamiandroid.network.requests

import com.fasterxml.jackson.annotation.JsonProperty

data class SortData(
    @JsonProperty("field") val field: String,
    @JsonProperty("descending") val descending: Boolean
)

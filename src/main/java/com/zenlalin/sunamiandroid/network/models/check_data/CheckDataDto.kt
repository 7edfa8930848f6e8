/*
 * One checked field: a message plus a value that defaults to null.
 */
package com.zenlalin.sunamiandroid.network.models.check_data

import com.fasterxml.jackson.annotation.JsonProperty

data class CheckDataDto(
    @JsonProperty("message") val message: String?,
    @JsonProperty("value") val value: String? = null
)

package com.zenlalin.sunamiandroid.network.exceptions

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * One item of a server error's "errors" list.
 */
data class DetailedError(
    @JsonProperty("code") val code: String?,
    @JsonProperty("message") val message: String?
)

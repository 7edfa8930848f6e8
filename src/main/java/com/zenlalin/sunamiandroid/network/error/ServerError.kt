package com.zenlalin.sunamiandroid.network.error

import com.fasterxml.jackson.annotation.JsonProperty
import com.zenlalin.sunamiandroid.network.exceptions.DetailedError

/**
 * This object represent a backend error
 */
data class ServerError(
    @JsonProperty("mainCode") val code: String? = null,
    @JsonProperty("mainMessage") val message: String? = null,
    @JsonProperty("errors") var errors: List<DetailedError>? = null
)

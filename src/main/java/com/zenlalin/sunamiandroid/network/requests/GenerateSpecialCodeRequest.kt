/*
 * Jackson body that asks for a special code, giving a reason and an optional duration.
 */
package com.zenlalin.sunamiandroid.network.requests

import com.zenlalin.sunamiandroid.enums.SpecialCodeType
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * When type is omitted, its value comes from calling SpecialCodeType.BONUS() at construction.
 */
data class GenerateSpecialCodeRequest(
        @JsonProperty("reason")
        val reason: String,
        @JsonProperty("duration")
        val duration: Int?,
        @JsonProperty("type")
        val type: Int = SpecialCodeType.BONUS()
)

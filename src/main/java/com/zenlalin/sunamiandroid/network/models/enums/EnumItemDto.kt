/*
 * Jackson maps each JSON entry of a server enum into this: name, display text and integer value.
 */
package com.zenlalin.sunamiandroid.network.models.enums

import com.fasterxml.jackson.annotation.JsonProperty

data class EnumItemDto(
        @JsonProperty("name") val name : String,
        @JsonProperty("nameToDisplay") val nameToDisplay : String,
        @JsonProperty("value") val value : Int
)

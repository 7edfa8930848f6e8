/*
 * Jackson fills this from JSON with an enum's name plus its entries as EnumItemDto objects.
 */
package com.zenlalin.sunamiandroid.network.models.enums

import com.fasterxml.jackson.annotation.JsonProperty

data class ServerEnumDto(
        @JsonProperty("name") val name : String,
        @JsonProperty("items") val items : MutableList<EnumItemDto>
)

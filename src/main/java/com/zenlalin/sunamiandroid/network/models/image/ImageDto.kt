/*
 * Jackson maps a JSON image object onto ImageDto using the key named in each annotation.
 */
package com.zenlalin.sunamiandroid.network.models.image

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Only id is non-nullable.
 */
data class ImageDto(
    @JsonProperty("id")
    val id: String,

    @JsonProperty("mainUrl")
    val mainUrl: String?,

    @JsonProperty("thumbnailUrl")
    val thumbnailUrl: String?,

    @JsonProperty("type")
    val type: Int?
)

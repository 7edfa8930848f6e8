/*
 * Holds a JSON location object bound by Jackson, pairing coordinates with address parts.
 */
package com.zenlalin.sunamiandroid.network.models.location

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Only id is non-nullable; longitude and latitude are separate nullable Doubles, so either
 * coordinate may be absent on its own.
 */
data class LocationDto(
    @JsonProperty("id")
    val id: String,

    @JsonProperty("name")
    val name: String?,

    @JsonProperty("longitude")
    val longitude: Double?,

    @JsonProperty("latitude")
    val latitude: Double?,

    @JsonProperty("country")
    val country: String?,

    @JsonProperty("region")
    val region: String?,

    @JsonProperty("locality")
    val locality: String?,

    @JsonProperty("postalCode")
    val postalCode: String?,

    @JsonProperty("address")
    val address: String?
)

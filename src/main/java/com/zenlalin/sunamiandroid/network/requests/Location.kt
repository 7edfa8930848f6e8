/*
 * Jackson body that describes a place by its coordinates and address parts, each of them nullable.
 */
package com.zenlalin.sunamiandroid.network.requests

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Only id has a default, which is null, so callers may leave it out, but they must pass every
 * other field, even when its value is null.
 */
data class Location(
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
        val address: String?,
        @JsonProperty("id")
        val id: String? = null
)

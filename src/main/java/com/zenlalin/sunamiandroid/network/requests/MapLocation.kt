/*
 * Jackson body for a point given by longitude and latitude with a radius around it, all nullable.
 */
package com.zenlalin.sunamiandroid.network.requests

import com.fasterxml.jackson.annotation.JsonProperty

data class MapLocation(
        @JsonProperty("longitude")
        val longitude: Double?,
        @JsonProperty("latitude")
        val latitude: Double?,
        @JsonProperty("radius")
        val radius: Double?
)

/*
 * Models a geocoding reply as nested Jackson-bound classes: a status string and a list of results,
 * each holding address parts, a formatted address, a place id, type tags and a geometry. Every
 * property is nullable, so readers must null-check each level, e.g.
 * results?.firstOrNull()?.geometry?.location?.lat.
 */
package com.zenlalin.sunamiandroid.network.models.google

import com.fasterxml.jackson.annotation.JsonProperty

data class GeoCodingData(
        @JsonProperty("results") val results: List<Result>?,
        @JsonProperty("status") val status: String?
) {
    /**
     * One match; its types, like each address component's types, are plain tag strings.
     */
    data class Result(
            @JsonProperty("address_components") val addressComponents: List<AddressComponent>?,
            @JsonProperty("formatted_address") val formattedAddress: String?,
            @JsonProperty("geometry") val geometry: Geometry?,
            @JsonProperty("place_id") val placeId: String?,
            @JsonProperty("types") val types: List<String>?
    ) {
        data class AddressComponent(
                @JsonProperty("long_name") val longName: String?,
                @JsonProperty("short_name") val shortName: String?,
                @JsonProperty("types") val types: List<String>?
        )

        data class Geometry(
                @JsonProperty("bounds") val bounds: Bounds?,
                @JsonProperty("location") val location: GeoLocation?,
                @JsonProperty("location_type") val locationType: String?,
                @JsonProperty("viewport") val viewport: Bounds?
        ) {
            /**
             * Serves both the bounds and the viewport fields, as a box given by two corners.
             */
            data class Bounds(
                    @JsonProperty("northeast") val northeast: GeoLocation?,
                    @JsonProperty("southwest") val southwest: GeoLocation?
            )
        }

        /**
         * Shared by Geometry.location and both Bounds corners; lat and lng can each be null.
         */
        data class GeoLocation(
                @JsonProperty("lat") val lat: Double?,
                @JsonProperty("lng") val lng: Double?
        )
    }
}

/*
 * Reverse-geocodes a coordinate through the Google Geocoding API. The reply is parsed straight
 * into GeoCodingData, without the Response wrapper.
 */
package com.zenlalin.sunamiandroid.network.api

import com.zenlalin.sunamiandroid.network.models.google.GeoCodingData

import io.reactivex.Single

import retrofit2.http.GET
import retrofit2.http.Query

interface GoogleApi {

    @GET("geocode/json")
    fun getGeoCodingInfo(
        @Query("latlng") latLng: String,
        @Query("key") apiKey: String,
    ): Single<GeoCodingData>
}

/*
 * Declares the geocoding contract: a LatLng goes in, and a Single yielding GeoCodingData for that
 * point comes out.
 */
package com.zenlalin.sunamiandroid.network.modules.google

import com.zenlalin.sunamiandroid.network.models.google.GeoCodingData
import com.zenlalin.sunamiandroid.network.modules.NetworkModule
import com.google.android.gms.maps.model.LatLng

import io.reactivex.Single

interface GoogleNetworkModule : NetworkModule<GeoCodingData> {

    fun getGeoCodingInfo(latLng: LatLng): Single<GeoCodingData>
}

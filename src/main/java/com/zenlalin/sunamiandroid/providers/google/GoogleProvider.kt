package com.zenlalin.sunamiandroid.providers.google

import com.zenlalin.sunamiandroid.models.google_location.DetailedLocation
import com.zenlalin.sunamiandroid.network.models.google.GeoCodingData
import com.zenlalin.sunamiandroid.providers.Provider
import com.google.android.gms.maps.model.LatLng
import io.reactivex.Single

/**
 * Provider over geocoding data; detail lookups resolve to a DetailedLocation built from the given
 * coordinates.
 */
interface GoogleProvider : Provider<GeoCodingData> {

    /**
     * Gets the detailed information of the location at the given [latLng].
     *
     * @param latLng the location coordinates.
     *
     * @return a single resolving to the detailed information.
     */
    fun getDetailedInfo(latLng: LatLng): Single<DetailedLocation>

}

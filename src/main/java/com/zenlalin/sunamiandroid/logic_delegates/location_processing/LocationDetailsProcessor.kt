/*
 * Contract for turning a coordinate into a DetailedLocation that is delivered through a callback.
 */
package com.zenlalin.sunamiandroid.logic_delegates.location_processing

import com.zenlalin.sunamiandroid.models.google_location.DetailedLocation
import com.google.android.gms.maps.model.LatLng

interface LocationDetailsProcessor {
    fun processPosition(coordinates: LatLng, onDetailedLocationResult: (DetailedLocation) -> Unit)
}

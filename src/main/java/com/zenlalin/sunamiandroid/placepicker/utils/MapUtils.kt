/*
 * Returns the point the map camera is centred on, or null when no GoogleMap is given.
 */
package com.zenlalin.sunamiandroid.placepicker.utils

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng

object MapUtils {
    fun getCenterPosition(googleMap: GoogleMap?): LatLng? {
        return googleMap?.cameraPosition?.target
    }
}

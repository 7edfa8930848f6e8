// Stand-in for play-services-location's LocationRequest: no Play services location service exists here; what a
// FusedLocationProviderClient stand-in is asked for.
package com.google.android.gms.location

class LocationRequest private constructor() {
    var priority = 102 // balanced power accuracy
    var interval = 60 * 60 * 1000L
    var fastestInterval = 10 * 60 * 1000L

    companion object {
        const val PRIORITY_HIGH_ACCURACY = 100

        @JvmStatic
        fun create() = LocationRequest()
    }
}

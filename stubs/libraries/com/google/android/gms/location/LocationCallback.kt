// Stand-in for play-services-location's LocationCallback: no Play services location service exists here (see
// FusedLocationProviderClient).
package com.google.android.gms.location

abstract class LocationCallback {
    /**
     * No onLocationAvailability here, unlike the real class.
     */
    open fun onLocationResult(locationResult: LocationResult?) {}
}

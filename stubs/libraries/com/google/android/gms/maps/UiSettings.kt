// Stand-in for play-services-maps' UiSettings: no Play services renderer exists here; the map's controls as plain data.
package com.google.android.gms.maps

class UiSettings internal constructor() {
    var isCompassEnabled = true
    var isMapToolbarEnabled = true
    var isMyLocationButtonEnabled = true
    var isRotateGesturesEnabled = true
}

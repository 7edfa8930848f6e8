// Stand-in for play-services-maps' Marker: no Play services renderer exists here; a marker on the stand-in GoogleMap as
// plain data.
package com.google.android.gms.maps.model

import com.google.android.gms.maps.GoogleMap

class Marker internal constructor(private val map: GoogleMap, options: MarkerOptions) {
    var position: LatLng = requireNotNull(options.markerPosition) { "a marker needs a position" }
    var title: String? = options.markerTitle
    var snippet: String? = options.markerSnippet
    var icon: BitmapDescriptor? = options.markerIcon
    val anchorU = options.anchorU
    val anchorV = options.anchorV
    var isVisible = true

    val isInfoWindowShown: Boolean get() = map.infoWindowMarker === this

    fun showInfoWindow() = map.showInfoWindow(this)

    fun remove() = map.remove(this)
}

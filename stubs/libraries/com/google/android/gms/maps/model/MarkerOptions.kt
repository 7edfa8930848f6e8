// Stand-in for play-services-maps' MarkerOptions: no Play services renderer exists here; what a new marker gets.
package com.google.android.gms.maps.model

class MarkerOptions {
    var markerPosition: LatLng? = null
    var markerTitle: String? = null
    var markerSnippet: String? = null
    var markerIcon: BitmapDescriptor? = null
    var anchorU = 0.5f
    var anchorV = 1f

    fun position(latLng: LatLng) = apply { markerPosition = latLng }
    fun title(title: String?) = apply { markerTitle = title }
    fun snippet(snippet: String?) = apply { markerSnippet = snippet }
    fun icon(icon: BitmapDescriptor?) = apply { markerIcon = icon }
    fun anchor(u: Float, v: Float) = apply { anchorU = u; anchorV = v }
}

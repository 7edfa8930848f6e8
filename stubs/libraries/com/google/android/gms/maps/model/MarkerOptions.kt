// Stand-in for play-services-maps' MarkerOptions: no Play services renderer exists here; what a new marker gets.
package com.google.android.gms.maps.model

class MarkerOptions {
    internal var markerPosition: LatLng? = null
    internal var markerTitle: String? = null
    internal var markerSnippet: String? = null
    internal var markerIcon: BitmapDescriptor? = null
    internal var anchorU = 0.5f
    internal var anchorV = 1f

    fun position(latLng: LatLng) = apply { markerPosition = latLng }
    fun title(title: String?) = apply { markerTitle = title }
    fun snippet(snippet: String?) = apply { markerSnippet = snippet }
    fun icon(icon: BitmapDescriptor?) = apply { markerIcon = icon }
    fun anchor(u: Float, v: Float) = apply { anchorU = u; anchorV = v }
}

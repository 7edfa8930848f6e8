// Stand-in for play-services-maps' LatLngBounds and VisibleRegion: no Play services renderer exists here; the area the
// stand-in map shows, as the clustering library reads it.
package com.google.android.gms.maps.model

/**
 * No south-above-north check; the real constructor throws.
 */
class LatLngBounds(@JvmField val southwest: LatLng, @JvmField val northeast: LatLng) {
    // a box that crosses the antimeridian has its west edge east of its east edge
    fun contains(point: LatLng): Boolean = point.latitude in southwest.latitude..northeast.latitude &&
        if (southwest.longitude <= northeast.longitude) point.longitude in southwest.longitude..northeast.longitude
        else point.longitude >= southwest.longitude || point.longitude <= northeast.longitude
}

class VisibleRegion(@JvmField val latLngBounds: LatLngBounds)

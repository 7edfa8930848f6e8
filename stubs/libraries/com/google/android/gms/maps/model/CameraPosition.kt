// Stand-in for play-services-maps' CameraPosition: no Play services renderer exists here; the stand-in GoogleMap's
// camera as plain data.
package com.google.android.gms.maps.model

/**
 * No tilt range check or bearing wrap, unlike the real class.
 */
data class CameraPosition(
    @JvmField val target: LatLng,
    @JvmField val zoom: Float,
    @JvmField val tilt: Float = 0f,
    @JvmField val bearing: Float = 0f
)

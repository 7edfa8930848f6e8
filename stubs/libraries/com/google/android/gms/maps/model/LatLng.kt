// Stand-in for play-services-maps' LatLng (Google Play services can't run here; see README).
package com.google.android.gms.maps.model

data class LatLng(@JvmField val latitude: Double, @JvmField val longitude: Double)

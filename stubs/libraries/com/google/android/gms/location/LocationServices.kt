// Stand-in for play-services-location's LocationServices: no Play services location service exists here (see
// FusedLocationProviderClient).
package com.google.android.gms.location

import android.content.Context

object LocationServices {
    @JvmStatic
    fun getFusedLocationProviderClient(context: Context) = FusedLocationProviderClient(context)
}

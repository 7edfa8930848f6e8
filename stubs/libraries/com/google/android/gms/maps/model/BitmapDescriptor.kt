// Stand-in for play-services-maps' BitmapDescriptor and BitmapDescriptorFactory: no Play services renderer exists here;
// a marker icon that nothing draws.
package com.google.android.gms.maps.model

import android.graphics.Bitmap
import androidx.annotation.DrawableRes

class BitmapDescriptor internal constructor()

object BitmapDescriptorFactory {
    @JvmStatic
    fun fromBitmap(@Suppress("UNUSED_PARAMETER") image: Bitmap) = BitmapDescriptor()

    @JvmStatic
    fun fromResource(@Suppress("UNUSED_PARAMETER") @DrawableRes resourceId: Int) = BitmapDescriptor()
}

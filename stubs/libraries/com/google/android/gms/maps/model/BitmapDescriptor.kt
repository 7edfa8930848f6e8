// Stand-in for play-services-maps' BitmapDescriptor and BitmapDescriptorFactory: no Play services renderer exists here;
// a marker icon kept as plain data (the bitmap, or the drawable resource).
package com.google.android.gms.maps.model

import android.graphics.Bitmap
import androidx.annotation.DrawableRes

class BitmapDescriptor internal constructor(val bitmap: Bitmap?, @DrawableRes val resourceId: Int)

object BitmapDescriptorFactory {
    @JvmStatic
    fun fromBitmap(image: Bitmap) = BitmapDescriptor(image, 0)

    @JvmStatic
    fun fromResource(@DrawableRes resourceId: Int) = BitmapDescriptor(null, resourceId)
}

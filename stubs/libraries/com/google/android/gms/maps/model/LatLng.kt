// Stand-in for play-services-maps' LatLng: no Play services renderer exists here; a position on the map as plain data,
// parcelable, as DetailedLocation carries it.
package com.google.android.gms.maps.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Real LatLng clamps latitude, wraps longitude; this one doesn't.
 */
data class LatLng(@JvmField val latitude: Double, @JvmField val longitude: Double) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeDouble(latitude)
        dest.writeDouble(longitude)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<LatLng> {
            override fun createFromParcel(source: Parcel) = LatLng(source.readDouble(), source.readDouble())
            override fun newArray(size: Int) = arrayOfNulls<LatLng>(size)
        }
    }
}

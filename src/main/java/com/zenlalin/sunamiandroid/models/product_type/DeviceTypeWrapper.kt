/*
 * Lets a device type and its quantity travel in a Parcel, and converts to and from a plain Pair
 * with toPair and the Pair constructor.
 */
package com.zenlalin.sunamiandroid.models.product_type

import android.os.Parcel
import android.os.Parcelable
import com.zenlalin.sunamiandroid.models.device_type.DeviceType

/**
 * A device type with the quantity a product type includes of it.
 */
data class DeviceTypeWrapper(
    val deviceType: DeviceType,
    val qty: Int
) : Parcelable {

    constructor(pair: Pair<DeviceType, Int>) : this(pair.first, pair.second)

    /**
     * Reads the fields in the order writeToParcel writes them, device type first and then
     * quantity; the !! throws if the parcel holds a null device type.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable<DeviceType>(DeviceType::class.java.classLoader)!!,
        parcel.readInt()
    )

    fun toPair() = Pair(deviceType, qty)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(deviceType, flags)
        parcel.writeInt(qty)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<DeviceTypeWrapper> {
        override fun createFromParcel(parcel: Parcel) = DeviceTypeWrapper(parcel)

        override fun newArray(size: Int) = arrayOfNulls<DeviceTypeWrapper?>(size)
    }
}

/*
 * Pairs a DeviceInfo with the row's auto-generate choice, parcels both, and orders rows by their
 * DeviceInfo.
 */
package com.zenlalin.sunamiandroid.flow.main.install_devices.adapter

import android.os.Parcel
import android.os.Parcelable

import com.zenlalin.sunamiandroid.models.device_info.DeviceInfo
import com.zenlalin.sunamiandroid.utils.readNullableBoolean
import com.zenlalin.sunamiandroid.utils.writeNullableBoolean

/**
 * Auto-generate defaults to on only for rows that have no device and are neither controllers nor
 * battery sticks.
 */
class DeviceInfoWrapper(
    val deviceInfo: DeviceInfo,
    var isAutogenerateSelected: Boolean = deviceInfo.device == null && !deviceInfo.isController && !deviceInfo.isBatteryStick
) : DeviceDescription(), Parcelable {

    /**
     * Reads in the same order as writeToParcel, DeviceInfo first and then the flag. The flag is
     * always written non-null, so the !! holds for parcels from writeToParcel.
     */
    constructor(parcel: Parcel) : this(
        DeviceInfo(parcel), parcel.readNullableBoolean()!!)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        deviceInfo.writeToParcel(parcel, flags)
        parcel.writeNullableBoolean(isAutogenerateSelected)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DeviceInfoWrapper> {
        override fun createFromParcel(parcel: Parcel): DeviceInfoWrapper {
            return DeviceInfoWrapper(parcel)
        }

        override fun newArray(size: Int): Array<DeviceInfoWrapper?> {
            return arrayOfNulls(size)
        }
    }

    override fun compareTo(other: DeviceInfoWrapper): Int =
        deviceInfo.compareTo(other.deviceInfo)

}

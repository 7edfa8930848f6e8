/*
 * Holds a device type id and name, an optional Device, a company id and a lamps-counter flag, and
 * can be sorted and sent through an Android Parcel. The type name is matched against the
 * SunamiContract name lists to classify the entry as a controller or a battery stick. Controller
 * status drives both the sort order and the display text. The Parcel constructor and writeToParcel
 * must keep the same field order, so the two change together.
 */
package com.zenlalin.sunamiandroid.models.device_info

import android.os.Parcel
import android.os.Parcelable
import com.zenlalin.sunamiandroid.SunamiContract
import com.zenlalin.sunamiandroid.models.CompanyRelatedModel
import com.zenlalin.sunamiandroid.models.device.Device
import com.zenlalin.sunamiandroid.utils.equalsRough
import com.zenlalin.sunamiandroid.utils.getDeviceDisplayName
import com.zenlalin.sunamiandroid.utils.readBooleanExt
import com.zenlalin.sunamiandroid.utils.toStringOrEmpty
import com.zenlalin.sunamiandroid.utils.writeBooleanExt

data class DeviceInfo(
    var deviceTypeId: String,
    var deviceTypeName: String,
    var device: Device?,
    override var companyId: String?,
    val isLampsCounter: Boolean = false
) : Parcelable, CompanyRelatedModel, Comparable<DeviceInfo> {

    /**
     * Reads values in the exact order writeToParcel writes them; the two strings use !! because
     * they are written from non-null properties.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readParcelable(Device::class.java.classLoader),
        parcel.readString(),
        parcel.readBooleanExt()
    )

    /**
     * Recomputed on each access: true when any entry of CONTROLLER_TYPE_NAMES matches
     * deviceTypeName via equalsRough.
     */
    val isController: Boolean get() = SunamiContract.CONTROLLER_TYPE_NAMES.any { it.equalsRough(deviceTypeName) }
    val isBatteryStick: Boolean get() = SunamiContract.BATTERY_STICK_TYPE_NAMES.any { it.equalsRough(deviceTypeName) }
    /**
     * With no device, the safe call yields null, which toStringOrEmpty receives in place of a
     * name.
     */
    val valueForDisplaying: String get() = device?.getValueForDisplaying().toStringOrEmpty()

    /**
     * Passes isController, so the same Device can get a different display name depending on this
     * entry's type.
     */
    private fun Device.getValueForDisplaying(): String = getDeviceDisplayName(isController).toStringOrEmpty()

    // Controllers sort first, then by device type name
    override fun compareTo(other: DeviceInfo): Int =
        when {
            // Two controllers give 0 here and fall through to the name comparison; a controller
            // against a non-controller gives -1.
            isController -> if (other.isController) 0 else -1
            other.isController -> 1
            else -> 0
        }.let {
            // Example: two non-controllers "Lamp" and "Battery" give 0 above, then the
            // case-sensitive "Lamp".compareTo("Battery") is positive, so "Battery" sorts first.
            if (it != 0) it
            else deviceTypeName.compareTo(other.deviceTypeName)
        }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(deviceTypeId)
        parcel.writeString(deviceTypeName)
        parcel.writeParcelable(device, flags)
        parcel.writeString(companyId)
        parcel.writeBooleanExt(isLampsCounter)
    }

    companion object CREATOR : Parcelable.Creator<DeviceInfo> {
        override fun createFromParcel(parcel: Parcel): DeviceInfo = DeviceInfo(parcel)

        override fun newArray(size: Int): Array<DeviceInfo?> = arrayOfNulls(size)
    }
}

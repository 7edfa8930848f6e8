/*
 * Wraps a device and a controller flag as a search suggestion that can pass through a Parcel. The
 * suggestion text comes from the device's display name for that flag.
 */
package com.zenlalin.sunamiandroid.flow.main.install_devices

import android.os.Parcel
import android.os.Parcelable

import com.arlib.floatingsearchview.suggestions.model.SearchSuggestion
import com.zenlalin.sunamiandroid.models.device.Device
import com.zenlalin.sunamiandroid.utils.getDeviceDisplayName

data class DeviceSuggestion(val device: Device,
                            private val isController: Boolean) : Parcelable, SearchSuggestion {
    /**
     * Reads fields in the order writeToParcel writes them: the device, then one byte where any
     * nonzero value means controller. A null device throws here.
     */
    constructor(source: Parcel) : this(
        source.readParcelable<Device>(Device::class.java.classLoader)!!,
        source.readByte() != 0.toByte()
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeParcelable(device, flags)
        writeByte((if (isController) 1 else 0).toByte())
    }

    override fun getBody() = device.getDeviceDisplayName(isController)

    companion object CREATOR : Parcelable.Creator<DeviceSuggestion> {
        override fun createFromParcel(source: Parcel): DeviceSuggestion = DeviceSuggestion(source)
        override fun newArray(size: Int): Array<DeviceSuggestion?> = arrayOfNulls(size)
    }
}

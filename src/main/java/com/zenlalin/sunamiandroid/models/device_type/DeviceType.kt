/*
 * Describes a device type (id, name, optional field Template and company id) and lets it pass
 * through an Android Parcel. The Template travels as a nested Parcelable. The Parcel constructor
 * reads values in the same order that writeToParcel writes them.
 */
package com.zenlalin.sunamiandroid.models.device_type

import android.os.Parcel
import android.os.Parcelable
import com.zenlalin.sunamiandroid.models.CompanyRelatedModel
import com.zenlalin.sunamiandroid.models.Model

data class DeviceType(
    override var id: String,
    var name: String,
    var template: Template?,
    override var companyId: String?
) : Model, CompanyRelatedModel, Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readParcelable(Template::class.java.classLoader),
        parcel.readString()
    )

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        // A null template is written as a null Parcelable, and the constructor reads it back as
        // null using Template's class loader.
        parcel.writeParcelable(template, flags)
        parcel.writeString(companyId)
    }

    companion object CREATOR : Parcelable.Creator<DeviceType> {
        override fun createFromParcel(parcel: Parcel): DeviceType = DeviceType(parcel)

        override fun newArray(size: Int): Array<DeviceType?> = arrayOfNulls(size)
    }
}

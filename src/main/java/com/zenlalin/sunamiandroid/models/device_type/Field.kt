/*
 * Describes one template field: its type, its name, a display name and three optional flags, all
 * of which may be null. The Parcel constructor reads the values in the order writeToParcel writes
 * them.
 */
package com.zenlalin.sunamiandroid.models.device_type

import android.os.Parcel
import android.os.Parcelable

data class Field(
    var type: String?,
    var name: String?,
    var nameToDisplay: String?,
    var required: Boolean?,
    var readonly: Boolean?,
    var searchable: Boolean?
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
        parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
        parcel.readValue(Boolean::class.java.classLoader) as? Boolean
    )

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        parcel.writeString(name)
        parcel.writeString(nameToDisplay)
        parcel.writeValue(required)
        parcel.writeValue(readonly)
        parcel.writeValue(searchable)
    }

    companion object CREATOR : Parcelable.Creator<Field> {
        override fun createFromParcel(parcel: Parcel): Field = Field(parcel)

        override fun newArray(size: Int): Array<Field?> = arrayOfNulls(size)
    }
}

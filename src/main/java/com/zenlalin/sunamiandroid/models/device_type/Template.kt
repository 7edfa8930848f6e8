/*
 * Wraps a DeviceType's list of Fields and parcels it as a typed list, with Field.CREATOR
 * rebuilding each element.
 */
package com.zenlalin.sunamiandroid.models.device_type

import android.os.Parcel
import android.os.Parcelable

data class Template(
    var fields: List<Field>?
) : Parcelable {

    constructor(parcel: Parcel) : this(parcel.createTypedArrayList(Field.CREATOR))

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A null list is written as a null marker, so createTypedArrayList gives back null rather
        // than an empty list.
        parcel.writeTypedList(fields)
    }

    companion object CREATOR : Parcelable.Creator<Template> {
        override fun createFromParcel(parcel: Parcel): Template = Template(parcel)

        override fun newArray(size: Int): Array<Template?> = arrayOfNulls(size)
    }
}

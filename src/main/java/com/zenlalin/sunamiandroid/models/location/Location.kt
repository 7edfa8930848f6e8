/*
 * Parcels all ten fields in one fixed order. Each field but id may be null. The nullable
 * coordinates go through writeValue, which keeps null, and the constructor reads them back with
 * as? Double.
 */
package com.zenlalin.sunamiandroid.models.location

import android.os.Parcel
import android.os.Parcelable
import com.zenlalin.sunamiandroid.models.CompanyRelatedModel
import com.zenlalin.sunamiandroid.models.Model

/**
 * A customer's place: coordinates and address parts, any of which may be missing.
 */
data class Location(
    override var id: String,
    var name: String?,
    var longitude: Double?,
    var latitude: Double?,
    var country: String?,
    var region: String?,
    var locality: String?,
    var postalCode: String?,
    var address: String?,
    override var companyId: String? = null
) : Model, CompanyRelatedModel, Parcelable {

    // Read back in the order writeToParcel writes.
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString(),
        parcel.readValue(Double::class.java.classLoader) as? Double,
        parcel.readValue(Double::class.java.classLoader) as? Double,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    /**
     * Must match the constructor's read order. For example, swapping longitude and latitude here
     * would swap the coordinates on read.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        // writeDouble has no null; writeValue stores a type tag, so a missing coordinate comes
        // back as null, not as 0.0.
        parcel.writeValue(longitude)
        parcel.writeValue(latitude)
        parcel.writeString(country)
        parcel.writeString(region)
        parcel.writeString(locality)
        parcel.writeString(postalCode)
        parcel.writeString(address)
        // companyId is last, so a CompanyRelatedModel without a company is read back as null.
        parcel.writeString(companyId)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<Location> {
        override fun createFromParcel(parcel: Parcel) = Location(parcel)

        override fun newArray(size: Int) = arrayOfNulls<Location?>(size)
    }
}

/*
 * Writes its seven fields to a Parcel in a fixed order, and the Parcel constructor reads them back
 * in the same order. id, countryCode, phone and internationalNumber are non-null, so the reads for
 * them use !! and would throw if a null arrived.
 */
package com.zenlalin.sunamiandroid.models.contact

import android.os.Parcel
import android.os.Parcelable
import com.zenlalin.sunamiandroid.models.CompanyRelatedModel
import com.zenlalin.sunamiandroid.models.Model
import com.zenlalin.sunamiandroid.utils.readBooleanExt
import com.zenlalin.sunamiandroid.utils.writeBooleanExt

/**
 * A phone contact: phone is the national number, internationalNumber the full one with "+".
 */
data class Contact(
    override var id: String,
    var name: String?,
    var countryCode: String,
    var phone: String,
    var isPrimary: Boolean,
    var internationalNumber: String,
    override var companyId: String? = null
) : Model, CompanyRelatedModel, Parcelable {

    // Read back in the order writeToParcel writes.
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readBooleanExt(),
        parcel.readString()!!,
        parcel.readString()
    )

    /**
     * This order must stay in step with the Parcel constructor; reordering or adding a field on
     * one side only shifts every later read.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(countryCode)
        parcel.writeString(phone)
        // Written with writeBooleanExt and read with readBooleanExt; the two must stay a matched
        // pair.
        parcel.writeBooleanExt(isPrimary)
        parcel.writeString(internationalNumber)
        parcel.writeString(companyId)
    }

    /**
     * 0 because no field is a file descriptor or another special object.
     */
    override fun describeContents() = 0

    /**
     * Named CREATOR so the companion is exposed as the static CREATOR field that Parcelable lookup
     * expects.
     */
    companion object CREATOR : Parcelable.Creator<Contact> {
        override fun createFromParcel(parcel: Parcel) = Contact(parcel)

        override fun newArray(size: Int) = arrayOfNulls<Contact?>(size)
    }
}

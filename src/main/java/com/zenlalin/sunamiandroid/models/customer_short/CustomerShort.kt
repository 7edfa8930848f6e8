/*
 * Holds a compact customer record that can be passed between Android components as a Parcelable.
 * The parcel constructor reads the fields in exactly the order writeToParcel writes them, so both
 * must change together when a field is added, removed or moved. Equality and hashing use only id,
 * so two copies with different details count as the same customer in sets and maps.
 */
package com.zenlalin.sunamiandroid.models.customer_short

import android.os.Parcel
import android.os.Parcelable
import com.zenlalin.sunamiandroid.enums.CustomerFlag
import com.zenlalin.sunamiandroid.models.FullNameModel
import com.zenlalin.sunamiandroid.models.Model
import com.zenlalin.sunamiandroid.models.image.Image
import com.zenlalin.sunamiandroid.models.location.Location
import com.zenlalin.sunamiandroid.utils.readDateTime
import com.zenlalin.sunamiandroid.utils.writeDateTime
import org.joda.time.DateTime

data class CustomerShort (
        override var id: String,
        var createdAt: DateTime?,
        var updatedAt: DateTime?,
        var email: String?,
        var identity: String?,
        override var firstName: String?,
        override var lastName: String?,
        var notes: String?,
        var status: Int?,
        var flags: Int?,
        var picture: Image?,
        var location: Location? = null,
        var packageId: String?,
        var packageName: String?,
        var productStatus: Int?,
        var accountNumber: String?,
        var payToCashOut: Double?
): Parcelable, Model, FullNameModel {

    /**
     * Rebuilds the object from a parcel. The nullable Int and Double fields go through readValue,
     * so a written null comes back as null rather than zero, and the safe cast as? gives null if
     * the stored value has another type.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readDateTime(),
            parcel.readDateTime(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readValue(Int::class.java.classLoader) as? Int,
            parcel.readValue(Int::class.java.classLoader) as? Int,
            parcel.readParcelable<Image>(Image::class.java.classLoader),
            parcel.readParcelable<Location>(Location::class.java.classLoader),
            parcel.readString(),
            parcel.readString(),
            parcel.readValue(Int::class.java.classLoader) as? Int,
            parcel.readString(),
            parcel.readValue(Double::class.java.classLoader) as? Double
    )

    /**
     * Checks one CustomerFlag against the flags bit field by passing the possibly null flags
     * value, unchanged, to CustomerFlag.hasFlag.
     */
    fun hasFlag(customerFlag: CustomerFlag) : Boolean {
        return CustomerFlag.hasFlag(flags, customerFlag)
    }

    /**
     * Replaces the data-class equality: two customers match when their ids match, whatever their
     * other fields hold.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is CustomerShort) {
            return false
        }
        if (this.id != other.id) {
            return false
        }
        return true
    }

    /**
     * Hashes only id, so the hash stays consistent with equals.
     */
    override fun hashCode(): Int{
        return id.hashCode()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeDateTime(createdAt)
        parcel.writeDateTime(updatedAt)
        parcel.writeString(email)
        parcel.writeString(identity)
        parcel.writeString(firstName)
        parcel.writeString(lastName)
        parcel.writeString(notes)
        parcel.writeValue(status)
        // this.flags is the customer's bit field, because the bare name flags here means the
        // parcel-writing parameter, which is passed on to the nested writeParcelable calls.
        parcel.writeValue(this.flags)
        parcel.writeParcelable(picture, flags)
        parcel.writeParcelable(location, flags)
        parcel.writeString(packageId)
        parcel.writeString(packageName)
        parcel.writeValue(productStatus)
        parcel.writeString(accountNumber)
        parcel.writeValue(payToCashOut)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up this creator to rebuild instances from a parcel; newArray returns an array
     * of the requested size filled with nulls.
     */
    companion object CREATOR : Parcelable.Creator<CustomerShort> {

        override fun createFromParcel(parcel: Parcel): CustomerShort {
            return CustomerShort(parcel)
        }

        override fun newArray(size: Int): Array<CustomerShort?> {
            return arrayOfNulls(size)
        }
    }

}

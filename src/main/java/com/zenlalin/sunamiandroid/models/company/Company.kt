/*
 * Describes a company that can be passed through an Android Parcel. The parcel constructor reads
 * fields in the exact order writeToParcel writes them, so adding or reordering a field means
 * changing both together. The payment type list travels as a single string.
 */
package com.zenlalin.sunamiandroid.models.company

import android.os.Parcel
import android.os.Parcelable
import com.zenlalin.sunamiandroid.enums.ProductPaymentType
import com.zenlalin.sunamiandroid.enums.toListOfProductPaymentTypes
import com.zenlalin.sunamiandroid.enums.toReadableString
import com.zenlalin.sunamiandroid.models.Model

data class Company(
    override var id: String,
    val name: String,
    val country: String,
    val defaultCurrencyCode: String,
    val acceptCashPayments: Boolean,
    val acceptFarmerLoanPayments: Boolean,
    val defaultMaxEmployeeDebt: Double,
    val supportedProductPaymentType: List<ProductPaymentType>,
    val snoozingPeriod: Int = 30
): Model, Parcelable {
    /**
     * A null string in any of the first four slots fails the !! check and throws. The Boolean and
     * Double slots are read back with readValue and a cast, to match writeValue.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readValue(Boolean::class.java.classLoader) as Boolean,
        parcel.readValue(Boolean::class.java.classLoader) as Boolean,
        parcel.readValue(Double::class.java.classLoader) as Double,
        parcel.readString()?.toListOfProductPaymentTypes().orEmpty(),
        parcel.readInt()
    )

    override fun toString(): String {
        return name
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(id)
        writeString(name)
        writeString(country)
        writeString(defaultCurrencyCode)
        writeValue(acceptCashPayments)
        writeValue(acceptFarmerLoanPayments)
        writeValue(defaultMaxEmployeeDebt)
        // The reader turns this string back with toListOfProductPaymentTypes, and a null string
        // becomes an empty list.
        writeString(supportedProductPaymentType.toReadableString())
        writeInt(snoozingPeriod)
    }

    /**
     * Equality checks only id, so two companies with the same id but different names are equal.
     * hashCode also uses only id, which keeps it consistent with this.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Company) return false
        if (id != other.id) return false
        return true
    }

    override fun hashCode(): Int = id.hashCode()

    companion object CREATOR : Parcelable.Creator<Company> {
        override fun createFromParcel(parcel: Parcel): Company {
            return Company(parcel)
        }

        override fun newArray(size: Int): Array<Company?> {
            return arrayOfNulls(size)
        }
    }
}

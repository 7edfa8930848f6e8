/*
 * Models a product type with pricing, timing limits, a validity window, device types and payment
 * settings, and lets it travel in an Android Parcel. The secondary constructor reads fields in the
 * order writeToParcel writes them, and the CREATOR companion builds instances from parcels through
 * that constructor. newInstance builds an instance from plain DeviceType and count pairs by
 * wrapping each pair in DeviceTypeWrapper. The private readPaymentType helper turns the stored
 * payment type value back into a ProductPaymentType.
 */
package com.zenlalin.sunamiandroid.models.product_type

import android.os.Parcel
import android.os.Parcelable
import com.zenlalin.sunamiandroid.enums.ProductPaymentType
import com.zenlalin.sunamiandroid.models.CompanyRelatedModel
import com.zenlalin.sunamiandroid.models.Model
import com.zenlalin.sunamiandroid.models.device_type.DeviceType
import com.zenlalin.sunamiandroid.utils.readDateTime
import com.zenlalin.sunamiandroid.utils.writeDateTime
import org.joda.time.DateTime

open class ProductType(
    override var id: String,
    var name: String,
    var pricePerDay: Double?,
    var priceForDeposit: Double?,
    var daysBeforeDownpay: Int?,
    var daysBeforeDeinstallation: Int?,
    var validFrom: DateTime?,
    var validUntil: DateTime?,
    var deviceTypes: List<DeviceTypeWrapper>?,
    override var companyId: String?,
    var farmerLoan: Boolean,
    var productPaymentType: ProductPaymentType?,
    val periodsIncludedInDeposit: Int?,
    val numberOfLamps: Int,
) : Model, CompanyRelatedModel, Parcelable {
    /**
     * Reads fields in the same order writeToParcel writes them, so changing only one of the two
     * orders misreads every later field. Nullable numbers use readValue, so a null that was
     * written comes back as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readValue(Double::class.java.classLoader) as? Double,
        parcel.readValue(Double::class.java.classLoader) as? Double,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readDateTime(),
        parcel.readDateTime(),
        parcel.createTypedArrayList(DeviceTypeWrapper),
        parcel.readString(),
        parcel.readValue(Boolean::class.java.classLoader) as Boolean,
        parcel.readPaymentType(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readInt(),
    )

    companion object CREATOR : Parcelable.Creator<ProductType> {
        override fun createFromParcel(parcel: Parcel): ProductType {
            return ProductType(parcel)
        }

        override fun newArray(size: Int): Array<ProductType?> {
            return arrayOfNulls(size)
        }

        // The default for deviceTypes is an empty list, but an explicit null stays null rather
        // than becoming empty.
        fun newInstance(
            id: String,
            name: String,
            pricePerDay: Double?,
            priceForDeposit: Double?,
            daysBeforeDownpay: Int?,
            daysBeforeDeinstallation: Int?,
            validFrom: DateTime?,
            validUntil: DateTime?,
            deviceTypes: List<Pair<DeviceType, Int>>? = emptyList(),
            companyId: String? = null,
            farmerLoan: Boolean,
            productPaymentType: ProductPaymentType?,
            periodsIncludedInDeposit: Int?,
            numberOfLamps: Int
        ): ProductType {
            return ProductType(
                id,
                name,
                pricePerDay,
                priceForDeposit,
                daysBeforeDownpay,
                daysBeforeDeinstallation,
                validFrom,
                validUntil,
                deviceTypes?.map { DeviceTypeWrapper(it) },
                companyId,
                farmerLoan,
                productPaymentType,
                periodsIncludedInDeposit,
                numberOfLamps
            )
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeValue(pricePerDay)
        parcel.writeValue(priceForDeposit)
        parcel.writeValue(daysBeforeDownpay)
        parcel.writeValue(daysBeforeDeinstallation)
        parcel.writeDateTime(validFrom)
        parcel.writeDateTime(validUntil)
        // Each DeviceTypeWrapper is written with its own parcel code and read back by
        // createTypedArrayList in the secondary constructor.
        parcel.writeTypedList(deviceTypes)
        parcel.writeString(companyId)
        parcel.writeValue(farmerLoan)
        // Stores the value from invoke, or null when no payment type is set, and readPaymentType
        // maps it back with getByValue.
        parcel.writeValue(productPaymentType?.invoke())
        parcel.writeValue(periodsIncludedInDeposit)
        // Written with writeInt rather than writeValue, so the constructor has to read it with
        // readInt.
        parcel.writeInt(numberOfLamps)
    }

    override fun toString(): String {
        return name
    }


    /**
     * Returns 0, meaning the parcel holds no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

}

//  Parcel Helper Functions
private fun Parcel.readPaymentType(): ProductPaymentType? {
    // A null read from the parcel gives a null payment type without calling getByValue.
    val typeInt = readValue(Int::class.java.classLoader) as? Int
    return if (typeInt == null) null else ProductPaymentType.getByValue(typeInt.toInt())
}

/*
 * Holds a customer record as a mutable data class and moves it between Android components through
 * a Parcel. The secondary constructor and writeToParcel form a pair. The constructor reads the
 * fields in exactly the order writeToParcel writes them, and CREATOR routes createFromParcel into
 * that constructor, so any added field must be written and read at the same position in both.
 * Equality and hashing are written by hand over every constructor property. toShortCustomer copies
 * a subset into a CustomerShort, and isPotential combines a check for missing profile fields with
 * the status code.
 */
package com.zenlalin.sunamiandroid.models.customer

import android.os.Parcel
import android.os.Parcelable

import com.zenlalin.sunamiandroid.enums.CustomerStatus
import com.zenlalin.sunamiandroid.enums.Gender
import com.zenlalin.sunamiandroid.enums.ProductPaymentType
import com.zenlalin.sunamiandroid.enums.toCustomerStatus
import com.zenlalin.sunamiandroid.enums.toProductPaymentType
import com.zenlalin.sunamiandroid.models.CompanyRelatedModel
import com.zenlalin.sunamiandroid.models.FullNameModel
import com.zenlalin.sunamiandroid.models.Model
import com.zenlalin.sunamiandroid.models.OfflineSupportable
import com.zenlalin.sunamiandroid.models.contact.Contact
import com.zenlalin.sunamiandroid.models.customer_short.CustomerShort
import com.zenlalin.sunamiandroid.models.image.Image
import com.zenlalin.sunamiandroid.models.location.Location
import com.zenlalin.sunamiandroid.models.witness.Witness
import com.zenlalin.sunamiandroid.utils.readDateTime
import com.zenlalin.sunamiandroid.utils.writeDateTime

import org.joda.time.DateTime

/**
 * Represents a customer entity.
 */
data class Customer(
        override var id: String,
        var email: String?,
        var identity: String?,
        override var firstName: String?,
        override var lastName: String?,
        var occupation: String?,
        var gender: Gender?,
        var witnessId: String?,
        var witness: Witness?,
        var locationId: String?,
        var location: Location?,
        var contacts: List<Contact>,
        var createdAt: DateTime?,
        var updatedAt: DateTime?,
        var credits: Double?,
        var employeeId: String?,
        var daysPaid: Int?,
        var daysLeft: Int?,
        var status: Int?,
        var flags: Int?,
        var packageId: String?,
        var packageName: String?,
        var daysToOwn: Int?,
        var packageStatus: Int?,
        var debt: Double?,
        var debtRate: Double?,
        var paymentRate: Double?,
        var daysBeforeDeinstallation: Int?,
        var daysOff: Int?,
        override var companyId: String?,
        var picture: Image?,
        var hasBatteryStickProduct: Boolean,
        var hasFarmerLoanProduct: Boolean,
        var isSubordinate: Boolean,
        var accountNumber: String?,
        var dateInstalled: DateTime?,
        var payToCashOut: Double?,
        var creditsPaid: Double?,
        var currentProductPrice: Double?,
        var currentProductPricePerDay: Double?,
        override var isOfflineEntity: Boolean = false,

        var firstNote: String? = null,
        var productPaymentType: ProductPaymentType?,
        var snoozedFlags: List<FlagOptions> = emptyList()
) : Model, FullNameModel, CompanyRelatedModel, Parcelable, OfflineSupportable {

    // Rebuilds a customer from a parcel filled by writeToParcel, where each argument consumes the
    // next value, so the argument order here is the wire format. Nullable numbers were stored with
    // writeValue, so a stored null reads back as null and the safe cast as? keeps it. The Boolean
    // slots use a hard cast and would throw if a null arrived. The id and contacts use !!, so both
    // must be present in the parcel.
    constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            (parcel.readValue(Int::class.java.classLoader) as? Int)?.let {
                    // Gender travels as whatever gender?.invoke() produced. A null or non-Int
                    // value skips the lookup and leaves gender null; otherwise Gender.getByValue
                    // maps the number back.
                    Gender.getByValue(it) },
            parcel.readString(),
            parcel.readParcelable(Witness::class.java.classLoader),
            parcel.readString(),
            parcel.readParcelable(Location::class.java.classLoader),
            parcel.createTypedArrayList(Contact)!!,
            parcel.readDateTime(),
            parcel.readDateTime(),
            parcel.readValue(Double::class.java.classLoader) as? Double,
            parcel.readString(),
            parcel.readValue(Int::class.java.classLoader) as? Int,
            parcel.readValue(Int::class.java.classLoader) as? Int,
            parcel.readValue(Int::class.java.classLoader) as? Int,
            parcel.readValue(Int::class.java.classLoader) as? Int,
            parcel.readString(),
            parcel.readString(),
            parcel.readValue(Int::class.java.classLoader) as? Int,
            parcel.readValue(Int::class.java.classLoader) as? Int,
            parcel.readValue(Double::class.java.classLoader) as? Double,
            parcel.readValue(Double::class.java.classLoader) as? Double,
            parcel.readValue(Double::class.java.classLoader) as? Double,
            parcel.readValue(Int::class.java.classLoader) as? Int,
            parcel.readValue(Int::class.java.classLoader) as? Int,
            parcel.readString(),
            parcel.readParcelable(Image::class.java.classLoader),
            parcel.readValue(Boolean::class.java.classLoader) as Boolean,
            parcel.readValue(Boolean::class.java.classLoader) as Boolean,
            parcel.readValue(Boolean::class.java.classLoader) as Boolean,
            parcel.readString(),
            parcel.readDateTime(),
            parcel.readValue(Double::class.java.classLoader) as? Double,
            parcel.readValue(Double::class.java.classLoader) as? Double,
            parcel.readValue(Double::class.java.classLoader) as? Double,
            parcel.readValue(Double::class.java.classLoader) as? Double,
            parcel.readValue(Boolean::class.java.classLoader) as Boolean,
            parcel.readString(),
            (parcel.readValue(Int::class.java.classLoader) as? Int)?.let {
                    // Uses the same scheme as gender: the value from productPaymentType?.invoke()
                    // is turned back by toProductPaymentType, and null stays null. The snoozed
                    // flag list after it falls back to an empty list if the parcel held none.
                    it.toProductPaymentType() },
            parcel.createTypedArrayList(FlagOptions.CREATOR) ?: emptyList()
    )

    // Writes every property in declaration order, matching the parcel constructor slot by slot.
    // The flags parameter is only forwarded to nested parcelables and is not the customer's own
    // flags property.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(email)
        parcel.writeString(identity)
        parcel.writeString(firstName)
        parcel.writeString(lastName)
        parcel.writeString(occupation)
        // Stores the enum in its numeric form rather than as a Parcelable, so what invoke returns
        // must stay in step with the reader's Int cast and Gender.getByValue.
        parcel.writeValue(gender?.invoke())
        parcel.writeString(witnessId)
        // writeParcelable records the nested object's class name, which is why the reader passes
        // Witness's class loader to resolve it.
        parcel.writeParcelable(witness, flags)
        parcel.writeString(locationId)
        parcel.writeParcelable(location, flags)
        // A typed list stores no class names, so the reader's createTypedArrayList must use
        // Contact's creator for the same element type.
        parcel.writeTypedList(contacts)
        // Both timestamps go through the shared writeDateTime helper and must be read back with
        // readDateTime at the same positions.
        parcel.writeDateTime(createdAt)
        parcel.writeDateTime(updatedAt)
        // writeValue tags the boxed number with its type, which lets a null Double survive the
        // round trip as null instead of becoming 0.0.
        parcel.writeValue(credits)
        parcel.writeString(employeeId)
        parcel.writeValue(daysPaid)
        parcel.writeValue(daysLeft)
        parcel.writeValue(status)
        // The this. prefix is required because the bare name flags is the method parameter.
        // Without it, the parcel flags would be written in place of the customer's value.
        parcel.writeValue(this.flags)
        parcel.writeString(packageId)
        parcel.writeString(packageName)
        parcel.writeValue(daysToOwn)
        parcel.writeValue(packageStatus)
        parcel.writeValue(debt)
        parcel.writeValue(debtRate)
        parcel.writeValue(paymentRate)
        parcel.writeValue(daysBeforeDeinstallation)
        parcel.writeValue(daysOff)
        parcel.writeString(companyId)
        parcel.writeParcelable(picture, flags)
        // The three product and subordinate Booleans are written boxed through writeValue. The
        // constructor casts them back with a non-null cast.
        parcel.writeValue(hasBatteryStickProduct)
        parcel.writeValue(hasFarmerLoanProduct)
        parcel.writeValue(isSubordinate)
        parcel.writeString(accountNumber)
        parcel.writeDateTime(dateInstalled)
        parcel.writeValue(payToCashOut)
        parcel.writeValue(creditsPaid)
        parcel.writeValue(currentProductPrice)
        parcel.writeValue(currentProductPricePerDay)
        // isOfflineEntity sits after the price fields here, the same slot the constructor reads it
        // from, although it is declared later in the primary constructor.
        parcel.writeValue(isOfflineEntity)
        parcel.writeString(firstNote)
        // Stored as a number like gender, so an enum change that alters what invoke returns also
        // changes how old parcels decode.
        parcel.writeValue(productPaymentType?.invoke())
        // Written last and read last, where a missing list becomes empty.
        parcel.writeTypedList(snoozedFlags)
    }

    /**
     * Converts the customer to its short version representation.
     */
    fun toShortCustomer() = CustomerShort(
            id,
            createdAt,
            updatedAt,
            email,
            identity,
            firstName,
            lastName,
            null,
            status,
            flags,
            picture,
            location,
            packageId,
            packageName,
            packageStatus,
            accountNumber,
            payToCashOut
    )

    /**
     * Checks if the customer is potential: some essential info is missing and the status is POTENTIAL.
     */
    fun isPotential(): Boolean =
            (identity == null
                    || occupation == null
                    || gender == null
                    || witnessId == null) && status.toCustomerStatus() == CustomerStatus.POTENTIAL

    // Builds the text from the properties up to isOfflineEntity. Nested witness, location, picture
    // and the contact list appear through their own toString.
    override fun toString(): String {
        return "Customer(id='$id', email=$email, identity='$identity', " +
                "firstName=$firstName, lastName=$lastName, occupation=$occupation, " +
                "gender=$gender, witnessId=$witnessId, witness=$witness, " +
                "locationId=$locationId, location=$location, contacts=$contacts, " +
                "createdAt=$createdAt, updatedAt=$updatedAt, credits=$credits, " +
                "employeeId=$employeeId, daysPaid=$daysPaid, daysLeft=$daysLeft, " +
                "status=$status, flags=$flags, packageId=$packageId, packageName=$packageName, " +
                "daysToOwn=$daysToOwn, packageStatus=$packageStatus, debt=$debt, " +
                "debtRate=$debtRate, paymentRate=$paymentRate, daysBeforeDeinstallation=$daysBeforeDeinstallation, " +
                "daysOff=$daysOff, companyId=$companyId, picture=$picture, " +
                "hasBatteryStickProduct=$hasBatteryStickProduct, hasFarmerLoanProduct=$hasFarmerLoanProduct, " +
                "isSubordinate=$isSubordinate, accountNumber=$accountNumber, dateInstalled=$dateInstalled, " +
                "payToCashOut=$payToCashOut, creditsPaid=$creditsPaid, currentProductPrice=$currentProductPrice, " +
                "currentProductPricePerDay=$currentProductPricePerDay, isOfflineEntity=$isOfflineEntity)"
    }

    /**
     * Compares two Customer objects for equality using all fields.
     */
    override fun equals(other: Any?): Boolean {
        // Returns true for the same instance without walking all the fields.
        if (this === other) return true
        // The type check also smart-casts other to Customer for the comparisons below. Data
        // classes cannot be open, so no subclass instance can reach this point.
        if (other !is Customer) return false
        // Compares every constructor property with ==, which checks for null and then calls
        // equals, so nested objects and lists compare by their own equals. The Double fields are
        // cast to Any? first. Values statically typed as Double compare by IEEE rules, where NaN
        // != NaN and 0.0 == -0.0. Through Any?, Double.equals is used instead, so NaN equals NaN
        // and 0.0 differs from -0.0, in agreement with Double.hashCode below.
        return id == other.id &&
                email == other.email &&
                identity == other.identity &&
                firstName == other.firstName &&
                lastName == other.lastName &&
                occupation == other.occupation &&
                gender == other.gender &&
                witnessId == other.witnessId &&
                witness == other.witness &&
                locationId == other.locationId &&
                location == other.location &&
                contacts == other.contacts &&
                createdAt == other.createdAt &&
                updatedAt == other.updatedAt &&
                (credits as Any?) == other.credits &&
                employeeId == other.employeeId &&
                daysPaid == other.daysPaid &&
                daysLeft == other.daysLeft &&
                status == other.status &&
                flags == other.flags &&
                packageId == other.packageId &&
                packageName == other.packageName &&
                daysToOwn == other.daysToOwn &&
                packageStatus == other.packageStatus &&
                (debt as Any?) == other.debt &&
                (debtRate as Any?) == other.debtRate &&
                (paymentRate as Any?) == other.paymentRate &&
                daysBeforeDeinstallation == other.daysBeforeDeinstallation &&
                daysOff == other.daysOff &&
                companyId == other.companyId &&
                picture == other.picture &&
                hasBatteryStickProduct == other.hasBatteryStickProduct &&
                hasFarmerLoanProduct == other.hasFarmerLoanProduct &&
                isSubordinate == other.isSubordinate &&
                accountNumber == other.accountNumber &&
                dateInstalled == other.dateInstalled &&
                (payToCashOut as Any?) == other.payToCashOut &&
                (creditsPaid as Any?) == other.creditsPaid &&
                (currentProductPrice as Any?) == other.currentProductPrice &&
                (currentProductPricePerDay as Any?) == other.currentProductPricePerDay &&
                isOfflineEntity == other.isOfflineEntity &&
                firstNote == other.firstNote &&
                productPaymentType == other.productPaymentType &&
                snoozedFlags == other.snoozedFlags
    }

    /**
     * Computes the hash code for this Customer object using all fields.
     */
    override fun hashCode(): Int {
        // Folds each property in the same order as equals, using the common 31 multiplier. Int
        // arithmetic wraps silently on overflow, which only scrambles the value further.
        var result = id.hashCode()
        // A null property contributes 0. For example, with an id hash of 5 and an email hash of 7,
        // the running value is 31*5+7 = 162 before identity is mixed in.
        result = 31 * result + (email?.hashCode() ?: 0)
        result = 31 * result + (identity?.hashCode() ?: 0)
        result = 31 * result + (firstName?.hashCode() ?: 0)
        result = 31 * result + (lastName?.hashCode() ?: 0)
        result = 31 * result + (occupation?.hashCode() ?: 0)
        result = 31 * result + (gender?.hashCode() ?: 0)
        result = 31 * result + (witnessId?.hashCode() ?: 0)
        result = 31 * result + (witness?.hashCode() ?: 0)
        result = 31 * result + (locationId?.hashCode() ?: 0)
        result = 31 * result + (location?.hashCode() ?: 0)
        result = 31 * result + contacts.hashCode()
        result = 31 * result + (createdAt?.hashCode() ?: 0)
        result = 31 * result + (updatedAt?.hashCode() ?: 0)
        // Double.hashCode agrees with the Any? comparison in equals, so customers that compare
        // equal there also hash alike.
        result = 31 * result + (credits?.hashCode() ?: 0)
        result = 31 * result + (employeeId?.hashCode() ?: 0)
        result = 31 * result + (daysPaid?.hashCode() ?: 0)
        result = 31 * result + (daysLeft?.hashCode() ?: 0)
        result = 31 * result + (status?.hashCode() ?: 0)
        result = 31 * result + (flags?.hashCode() ?: 0)
        result = 31 * result + (packageId?.hashCode() ?: 0)
        result = 31 * result + (packageName?.hashCode() ?: 0)
        result = 31 * result + (daysToOwn?.hashCode() ?: 0)
        result = 31 * result + (packageStatus?.hashCode() ?: 0)
        result = 31 * result + (debt?.hashCode() ?: 0)
        result = 31 * result + (debtRate?.hashCode() ?: 0)
        result = 31 * result + (paymentRate?.hashCode() ?: 0)
        result = 31 * result + (daysBeforeDeinstallation?.hashCode() ?: 0)
        result = 31 * result + (daysOff?.hashCode() ?: 0)
        result = 31 * result + (companyId?.hashCode() ?: 0)
        result = 31 * result + (picture?.hashCode() ?: 0)
        // Each Boolean contributes 1 or 0. Any fixed pair of values works here, because equal
        // flags always add the same number.
        result = 31 * result + (if (hasBatteryStickProduct) 1 else 0)
        result = 31 * result + (if (hasFarmerLoanProduct) 1 else 0)
        result = 31 * result + (if (isSubordinate) 1 else 0)
        result = 31 * result + (accountNumber?.hashCode() ?: 0)
        result = 31 * result + (dateInstalled?.hashCode() ?: 0)
        result = 31 * result + (payToCashOut?.hashCode() ?: 0)
        result = 31 * result + (creditsPaid?.hashCode() ?: 0)
        result = 31 * result + (currentProductPrice?.hashCode() ?: 0)
        result = 31 * result + (currentProductPricePerDay?.hashCode() ?: 0)
        result = 31 * result + (if (isOfflineEntity) 1 else 0)
        result = 31 * result + (firstNote?.hashCode() ?: 0)
        result = 31 * result + (productPaymentType?.hashCode() ?: 0)
        // Lists hash by their elements in order, matching List equality in equals.
        result = 31 * result + snoozedFlags.hashCode()
        return result
    }

    // Returning 0 declares that the parcel carries no file descriptors.
    override fun describeContents() = 0

    // Named CREATOR so that it compiles to the static field of that name, which Android looks up
    // when unparcelling a Customer, for instance through readParcelable or createTypedArrayList.
    companion object CREATOR : Parcelable.Creator<Customer> {
        /**
         * Delegates to the parcel constructor, which reads from the parcel's current position.
         */
        override fun createFromParcel(parcel: Parcel) = Customer(parcel)

        /**
         * Supplies an array of nulls that the framework fills when reading a Parcelable array.
         */
        override fun newArray(size: Int) = arrayOfNulls<Customer?>(size)
    }
}

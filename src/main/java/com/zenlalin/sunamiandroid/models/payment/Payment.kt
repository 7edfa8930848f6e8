/*
 * Parcels twelve fields in one fixed order, which the Parcel constructor mirrors. Nullable numbers
 * go through writeValue and come back with as? casts. The customer list and the employee are
 * nested SimplePersonData parcelables. Dates and nullable booleans use the utils' matched read and
 * write helpers. id and the customer list are read with !!, so the writer must always supply them.
 */
package com.zenlalin.sunamiandroid.models.payment

import android.os.Parcel
import android.os.Parcelable
import com.zenlalin.sunamiandroid.enums.EmployeePaymentType
import com.zenlalin.sunamiandroid.models.CompanyRelatedModel
import com.zenlalin.sunamiandroid.models.Model
import com.zenlalin.sunamiandroid.models.simple_person_data.SimplePersonData
import com.zenlalin.sunamiandroid.utils.readDateTime
import com.zenlalin.sunamiandroid.utils.readNullableBoolean
import com.zenlalin.sunamiandroid.utils.writeDateTime
import com.zenlalin.sunamiandroid.utils.writeNullableBoolean
import org.joda.time.DateTime

/**
 * One payment of an employee; paymentType is its destination (debt or remittance), type the
 * server's own payment type name.
 */
data class Payment(
    override var id: String,
    var paymentType: EmployeePaymentType,
    var amount: Double?,
    var createdAt: DateTime?,
    var credits: Double?,
    var currency: String?,
    var customers: List<SimplePersonData>,
    var employee: SimplePersonData?,
    var isLocked: Boolean?,
    var phoneNumber: String?,
    var type: String?,
    override var companyId: String? = null
) : Model, CompanyRelatedModel, Parcelable {

    // Read back in the order writeToParcel writes.
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        EmployeePaymentType.getByValue(parcel.readValue(Int::class.java.classLoader) as? Int),
        parcel.readValue(Double::class.java.classLoader) as? Double,
        parcel.readDateTime(),
        parcel.readValue(Double::class.java.classLoader) as? Double,
        parcel.readString(),
        parcel.createTypedArrayList(SimplePersonData.CREATOR)!!,
        parcel.readParcelable(SimplePersonData::class.java.classLoader),
        parcel.readNullableBoolean(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    /**
     * Any field added or moved here must be moved the same way in the constructor; each read
     * depends on the position of every write before it.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        // paymentType() gives the enum's int value, boxed by writeValue; on reading,
        // EmployeePaymentType.getByValue turns the Int? back into the enum.
        parcel.writeValue(paymentType())
        parcel.writeValue(amount)
        // writeDateTime is paired with readDateTime, whose result may be null here because
        // createdAt is nullable.
        parcel.writeDateTime(createdAt)
        parcel.writeValue(credits)
        parcel.writeString(currency)
        // Read back with createTypedArrayList(SimplePersonData.CREATOR); an empty list comes back
        // empty, not null.
        parcel.writeTypedList(customers)
        // writeParcelable stores the class name before the contents, so readParcelable needs the
        // class loader; a null employee reads back as null.
        parcel.writeParcelable(employee, flags)
        // writeNullableBoolean and readNullableBoolean keep all three states: true, false and
        // null.
        parcel.writeNullableBoolean(isLocked)
        parcel.writeString(phoneNumber)
        parcel.writeString(type)
        parcel.writeString(companyId)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<Payment> {
        override fun createFromParcel(parcel: Parcel) = Payment(parcel)

        override fun newArray(size: Int) = arrayOfNulls<Payment?>(size)
    }
}

/*
 * Employee extends User with employment details such as company, debt limits, currency and
 * reporting line, and is both Parcelable and a search suggestion. writeToParcel lets User write
 * its fields first and then appends the employee fields in a fixed order, and the Parcel
 * constructor reads them back in that same order. Any added field must therefore go into both at
 * the same position. getBody makes the employee's full name the text that a floating search view
 * shows for the suggestion.
 */
package com.zenlalin.sunamiandroid.models.employee

import android.os.Parcel
import android.os.Parcelable
import com.arlib.floatingsearchview.suggestions.model.SearchSuggestion
import com.zenlalin.sunamiandroid.models.CompanyRelatedModel
import com.zenlalin.sunamiandroid.models.company.Company
import com.zenlalin.sunamiandroid.models.contact.Contact
import com.zenlalin.sunamiandroid.models.user.User
import com.zenlalin.sunamiandroid.utils.readBooleanExt
import com.zenlalin.sunamiandroid.utils.readDateTime
import com.zenlalin.sunamiandroid.utils.writeBooleanExt
import com.zenlalin.sunamiandroid.utils.writeDateTime
import org.joda.time.DateTime

class Employee(
    id: String,
    email: String,
    firstName: String?,
    lastName: String?,
    userRole: String,
    var createdAt: DateTime?,
    var updatedAt: DateTime?,
    var contacts: List<Contact>,
    override var companyId: String?,
    var maxDebt: Double?,
    var currentDebt: Double?,
    var currencyCode: String?,
    var currencyId: String?,
    var bossEmployeeId: String?,
    var hasTransactions: Boolean
) : User(id, email, firstName, lastName, userRole, emptyList()),
    CompanyRelatedModel, Parcelable, SearchSuggestion {
    /**
     * Reads must follow writeToParcel's order exactly. The first seven values are whatever
     * User.writeToParcel writes (the last two, the companies and permissions lists, are skipped: an
     * employee's are always empty), so changing the parent's write order breaks this.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        parcel.readString()!!.also { parcel.createTypedArrayList(Company.CREATOR); parcel.createStringArrayList() },
        parcel.readDateTime(),
        parcel.readDateTime(),
        parcel.createTypedArrayList(Contact.CREATOR)!!,
        parcel.readString(),
        parcel.readValue(Double::class.java.classLoader) as? Double,
        parcel.readValue(Double::class.java.classLoader) as? Double,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readBooleanExt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Parent fields go first because the Parcel constructor reads them before any employee
        // field.
        super.writeToParcel(parcel, flags)
        parcel.writeDateTime(createdAt)
        parcel.writeDateTime(updatedAt)
        parcel.writeTypedList(contacts)
        parcel.writeString(companyId)
        // writeValue tags the value with its type, so a null debt comes back as null rather than
        // 0.0 through readValue and the as? Double cast.
        parcel.writeValue(maxDebt)
        parcel.writeValue(currentDebt)
        parcel.writeString(currencyCode)
        parcel.writeString(currencyId)
        parcel.writeString(bossEmployeeId)
        // Written with the utils extension and read with readBooleanExt, so the two must stay
        // paired.
        parcel.writeBooleanExt(hasTransactions)
    }

    override fun describeContents(): Int {
        return 0
    }


    /**
     * Named CREATOR so the compiled class exposes the static CREATOR field that Android uses to
     * rebuild instances from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<Employee> {
        override fun createFromParcel(parcel: Parcel): Employee {
            return Employee(parcel)
        }

        override fun newArray(size: Int): Array<Employee?> {
            return arrayOfNulls(size)
        }
    }

    override fun getBody(): String = fullName()

}

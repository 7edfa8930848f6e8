/*
 * Describes a user with an email, a role, companies and permission strings, and moves it through
 * an Android Parcel. writeToParcel writes five strings, then the company list, then the permission
 * list. The Parcel constructor reads the same fields in the same order. Reordering either side
 * would shift every later field.
 */
package com.zenlalin.sunamiandroid.models.user

import android.os.Parcel
import android.os.Parcelable
import com.zenlalin.sunamiandroid.models.FullNameModel
import com.zenlalin.sunamiandroid.models.Model
import com.zenlalin.sunamiandroid.models.company.Company

open class User(
    override var id: String,
    var email: String,
    override var firstName: String?,
    override var lastName: String?,
    val userRole: String,
    var companies: List<Company> = listOf(),
    var permissions: List<String> = listOf()
) : Model, FullNameModel, Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeString(id)
            writeString(email)
            writeString(firstName)
            writeString(lastName)
            writeString(userRole)
            // Companies follow the five strings, then the permissions.
            writeTypedList(companies)
            writeStringList(permissions)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android locates this companion as the Parcelable creator for User by its name, CREATOR.
     */
    companion object CREATOR : Parcelable.Creator<User> {
        override fun createFromParcel(parcel: Parcel): User {
            return User(parcel)
        }

        override fun newArray(size: Int): Array<User?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * The id, email, userRole and both lists are read with !!, so a missing value throws a
     * NullPointerException. An empty list written by writeTypedList or writeStringList comes back
     * as an empty list, not null.
     */
    constructor(parcel: Parcel) : this(
        id = parcel.readString()!!,
        email = parcel.readString()!!,
        firstName = parcel.readString(),
        lastName = parcel.readString(),
        userRole = parcel.readString()!!,
        companies = parcel.createTypedArrayList(Company.CREATOR)!!,
        permissions = parcel.createStringArrayList()!!
    )
}

/*
 * Carries an id and optional first and last names, and moves them through an Android Parcel.
 * writeToParcel writes the three strings in a fixed order, and the Parcel constructor reads them
 * back in that same order, so the two must change together.
 */
package com.zenlalin.sunamiandroid.models.simple_person_data

import android.os.Parcel
import android.os.Parcelable
import com.zenlalin.sunamiandroid.models.FullNameModel
import com.zenlalin.sunamiandroid.models.Model
import com.zenlalin.sunamiandroid.utils.toStringOrEmpty

data class SimplePersonData(
    override var id: String,
    override var firstName: String?,
    override var lastName: String?,
) : Parcelable, Model, FullNameModel {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeString(id)
            writeString(firstName)
            writeString(lastName)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        // Each name goes through toStringOrEmpty, and a single space always separates the two,
        // even when one name is missing.
        return "${firstName.toStringOrEmpty()} ${lastName.toStringOrEmpty()}"
    }

    /**
     * Android finds the creator for this Parcelable through the companion named CREATOR.
     */
    companion object CREATOR : Parcelable.Creator<SimplePersonData> {
        override fun createFromParcel(parcel: Parcel): SimplePersonData {
            return SimplePersonData(parcel)
        }

        override fun newArray(size: Int): Array<SimplePersonData?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * The id was written as non-null, so a null read here throws a NullPointerException. The names
     * may come back null.
     */
    constructor(parcel: Parcel) : this(
        id = parcel.readString()!!,
        firstName = parcel.readString(),
        lastName = parcel.readString(),
    )
}

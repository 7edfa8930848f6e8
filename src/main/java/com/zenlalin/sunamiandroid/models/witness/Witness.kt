/*
 * Describes a witness with an optional identity, names, contacts and an optional company id, and
 * moves it through an Android Parcel. Fields go out as id, identity, first name, last name, the
 * contact list, then companyId. The Parcel constructor reads them back in that order. When a
 * witness is built without a company, companyId stays null.
 */
package com.zenlalin.sunamiandroid.models.witness

import android.os.Parcel
import android.os.Parcelable
import com.zenlalin.sunamiandroid.models.CompanyRelatedModel
import com.zenlalin.sunamiandroid.models.FullNameModel
import com.zenlalin.sunamiandroid.models.Model
import com.zenlalin.sunamiandroid.models.contact.Contact

data class Witness(
    override var id: String,
    val identity: String?,
    override var firstName: String?,
    override var lastName: String?,
    var contacts: List<Contact>,
    override var companyId: String? = null,
) : Model, FullNameModel, CompanyRelatedModel, Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeString(id)
            writeString(identity)
            writeString(firstName)
            writeString(lastName)
            // The list's size is written first, then each contact through its own writeToParcel,
            // so Contact.CREATOR must read what Contact writes.
            writeTypedList(contacts)
            writeString(companyId)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Unlike the generated data-class form, id and identity appear in single quotes, so a null
     * identity prints as 'null'.
     */
    override fun toString(): String {
        return "Witness(id='$id', identity='$identity', firstName=$firstName, lastName=$lastName, contacts=$contacts, companyId=$companyId)"
    }

    companion object CREATOR : Parcelable.Creator<Witness> {
        override fun createFromParcel(parcel: Parcel): Witness {
            return Witness(parcel)
        }

        override fun newArray(size: Int): Array<Witness?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Only the id and the contact list are forced non-null. A missing identity, name or companyId
     * reads back as null.
     */
    constructor(parcel: Parcel) : this(
        id = parcel.readString()!!,
        identity = parcel.readString(),
        firstName = parcel.readString(),
        lastName = parcel.readString(),
        contacts = parcel.createTypedArrayList(Contact.CREATOR)!!,
        companyId = parcel.readString(),
    )
}

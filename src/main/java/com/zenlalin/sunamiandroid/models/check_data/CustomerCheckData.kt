package com.zenlalin.sunamiandroid.models.check_data

import android.os.Parcel
import android.os.Parcelable

/**
 * The [CustomerCheckData] model is a utility class used to help
 * to link together the display message of each field
 * to check for similarities.
 */
data class CustomerCheckData(
    /** [email] represents the email to check for similarities. */
    val email: CheckData?,
    /** [identity] represents the identity to check for similarities. */
    val identity: CheckData?,
    /** [phoneNumbers] is a list representing the phone numbers to check. */
    val phoneNumbers: List<CheckData>?,
): Parcelable {
    /**
     * Reads fields in the exact order writeToParcel writes them: email, identity, then the typed
     * list. Changing one side without the other corrupts every later field.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable(CheckData::class.java.classLoader),
        parcel.readParcelable(CheckData::class.java.classLoader),
        parcel.createTypedArrayList(CheckData)
    )

    /** @return List of non-null messages of each field. */
    val listOfMessages: List<String> get() {
        // Collects all fields into one list so null fields and null messages can be dropped
        // together; with nothing set the result is empty.
        return buildList {
            add(email)
            add(identity)
            addAll(phoneNumbers.orEmpty())
        }.filterNotNull()
            .mapNotNull { it.message }
    }

    /** @return true if there are no messages. */
    fun isEmpty(): Boolean {
        // True also when fields exist but every message is null, not only when all fields are
        // null.
        return listOfMessages.isEmpty()
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeParcelable(email, flags)
        writeParcelable(identity, flags)

        // writeTypedList accepts null and createTypedArrayList restores it as null, so a missing
        // list stays distinct from an empty one.
        writeTypedList(phoneNumbers)
    }

    companion object CREATOR : Parcelable.Creator<CustomerCheckData> {

        override fun createFromParcel(parcel: Parcel): CustomerCheckData {
            return CustomerCheckData(parcel)
        }

        override fun newArray(size: Int): Array<CustomerCheckData?> {
            return arrayOfNulls(size)
        }

        /**
         * @return fresh new [CustomerCheckData]
         * */
        fun getInstance(
            emailError: String? = null,
            identityError: String? = null,
            phoneError: List<String> = emptyList()
        ): CustomerCheckData {
            // An empty phone list becomes null rather than an empty list, so "no phone messages"
            // has one form. Example: getInstance(phoneError = emptyList()) gives phoneNumbers
            // null.
            return CustomerCheckData(
                email = emailError?.let { CheckData(it) },
                identity = identityError?.let { CheckData(it) },
                phoneNumbers = phoneError.takeIf { it.isNotEmpty() }?.map { CheckData(it) },
            )
        }
    }
}

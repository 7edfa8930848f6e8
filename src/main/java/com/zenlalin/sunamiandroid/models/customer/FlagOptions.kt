/*
 * Sends a flag's snooze settings through a Parcel in a fixed order of four fields. The flag goes
 * over as its int value and is turned back through CustomerFlag.getByValue.
 */
package com.zenlalin.sunamiandroid.models.customer

import android.os.Parcel
import android.os.Parcelable
import com.zenlalin.sunamiandroid.enums.CustomerFlag
import com.zenlalin.sunamiandroid.utils.readDateTime
import com.zenlalin.sunamiandroid.utils.writeDateTime
import org.joda.time.DateTime

/**
 * A customer's flag snoozed at snoozedAt for snoozeDuration days.
 */
data class FlagOptions(
    val flag: CustomerFlag,
    val snoozedAt: DateTime,
    val snoozeDuration: Int,
    var customerId: String
) : Parcelable {

    // Read back in the order writeToParcel writes.
    constructor(parcel: Parcel) : this(
        CustomerFlag.getByValue(parcel.readInt())!!,
        parcel.readDateTime()!!,
        parcel.readInt(),
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // flag() gives the flag's int value; on reading, an int matching no flag makes the !!
        // throw.
        parcel.writeInt(flag())
        // Paired with readDateTime in the constructor, whose !! requires the written value to be
        // non-null.
        parcel.writeDateTime(snoozedAt)
        parcel.writeInt(snoozeDuration)
        parcel.writeString(customerId)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<FlagOptions> {
        override fun createFromParcel(parcel: Parcel) = FlagOptions(parcel)

        override fun newArray(size: Int) = arrayOfNulls<FlagOptions?>(size)
    }
}

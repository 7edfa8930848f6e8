package com.zenlalin.sunamiandroid.models.check_data

import android.os.Parcel
import android.os.Parcelable
import com.zenlalin.sunamiandroid.utils.toStringOrEmpty

/**
 * The [CheckData] model is a utility class used to help
 * parceling more complex model.
 *
 * This model is used by [CustomerCheckData].
 * */
data class CheckData(
    /** The [message] represent the display message. **/
    val message: String?
): Parcelable {

    /**
     * Reads the single string written by writeToParcel; a null message survives the round trip as
     * null.
     */
    constructor(parcel: Parcel) : this(parcel.readString())

    /** @return [message], or an empty string when it is null. */
    override fun toString(): String {
        return message.toStringOrEmpty()
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(message)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CheckData) return false
        if (message != other.message) return false
        return true
    }

    /**
     * Consistent with equals, which compares only message; a null message hashes to 0.
     */
    override fun hashCode(): Int = message.hashCode()

    /**
     * Named CREATOR so Android finds it as the static field required to unparcel this class.
     */
    companion object CREATOR : Parcelable.Creator<CheckData> {

        override fun createFromParcel(parcel: Parcel): CheckData = CheckData(parcel)

        override fun newArray(size: Int): Array<CheckData?> = arrayOfNulls(size)
    }
}

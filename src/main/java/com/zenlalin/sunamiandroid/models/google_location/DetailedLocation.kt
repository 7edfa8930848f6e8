/*
 * DetailedLocation pairs map coordinates with address parts and can be passed through a Parcel.
 * Its read-only description puts country, area and city on one line and box address and postal
 * code on a second, leaving out blank parts and the separators around them.
 */
package com.zenlalin.sunamiandroid.models.google_location

import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.maps.model.LatLng

data class DetailedLocation(var latLng: LatLng, var country: String = "",
                       var administrativeArea: String = "",
                       var city: String = "",
                       var postalCode: String = "",
                       var boxAddress: String = "") : Parcelable {

    /**
     * Reads follow writeToParcel's order, with postal code before box address. writeToParcel
     * writes the non-null properties, so each string read is expected to be non-null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable(LatLng::class.java.classLoader)!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    )

    /**
     * For country "Kenya", city "Nairobi" and postal code "00100" with the rest empty, this gives
     * "Kenya, Nairobi\n00100". If one line is entirely blank, no newline is added.
     */
    val locationDescription: String get() { //full description
        return getSeparatedText(arrayOf(firstPart, lastPart), "\n")
    }

    private val firstPart: String get() {
        return getSeparatedText(arrayOf(country, administrativeArea, city))
    }

    private val lastPart: String get() {
        return getSeparatedText(arrayOf(boxAddress, postalCode))
    }

    /**
     * A separator goes before each non-blank value that follows a written one, and blank values add
     * nothing. For example, ("", "Kenya", "", "Nairobi") gives "Kenya, Nairobi".
     */
    private fun getSeparatedText(textArray: Array<String>, sep: String = ", "): String {

        val builder = StringBuilder()
        textArray.forEach { value ->
            if(!value.isBlank()) {
                if(builder.isNotEmpty()) {
                    builder.append(sep)
                }
                builder.append(value)
            }
        }
        return builder.toString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(latLng, flags)
        parcel.writeString(country)
        parcel.writeString(administrativeArea)
        parcel.writeString(city)
        parcel.writeString(postalCode)
        parcel.writeString(boxAddress)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DetailedLocation> {
        override fun createFromParcel(parcel: Parcel): DetailedLocation {
            return DetailedLocation(parcel)
        }

        override fun newArray(size: Int): Array<DetailedLocation?> {
            return arrayOfNulls(size)
        }
    }

}

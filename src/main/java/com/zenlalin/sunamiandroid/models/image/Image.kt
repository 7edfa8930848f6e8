package com.zenlalin.sunamiandroid.models.image

import android.os.Parcel
import android.os.Parcelable
import com.zenlalin.sunamiandroid.enums.ImageType
import com.zenlalin.sunamiandroid.models.Model

/**
 * A customer image; uri is only set for a local file that is not uploaded yet. Open so that the
 * gallery's "add photo" placeholder (NoImage) can be one.
 */
open class Image(
    override var id: String,
    var mainUrl: String,
    var thumbnailUrl: String?,
    var type: ImageType?,
    var customerId: String? = null,
    var uri: String? = null
) : Model, Parcelable, Comparable<Image> {

    /**
     * Lists show the thumbnail when there is one.
     */
    val thumbnailOrOriginalIfNull: String
        get() = thumbnailUrl ?: mainUrl

    // Gallery order: by image type, images without a type last.
    override fun compareTo(other: Image): Int =
        compareValues(type?.ordinal ?: Int.MAX_VALUE, other.type?.ordinal ?: Int.MAX_VALUE)

    /**
     * The javaClass check keeps a NoImage from equalling a plain Image with the same fields, and
     * keeps equals symmetric.
     */
    override fun equals(other: Any?): Boolean =
        other is Image && other.javaClass == javaClass && id == other.id && mainUrl == other.mainUrl &&
                thumbnailUrl == other.thumbnailUrl && type == other.type && customerId == other.customerId && uri == other.uri

    /**
     * Hashes the same six fields that equals compares, so equal images hash equally.
     */
    override fun hashCode(): Int = listOf(id, mainUrl, thumbnailUrl, type, customerId, uri).hashCode()

    /**
     * uri is left out of the text.
     */
    override fun toString(): String = "Image(id='$id', mainUrl='$mainUrl', thumbnailUrl=$thumbnailUrl, type=$type, customerId=$customerId)"

    // Read back in the order writeToParcel writes.
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString(),
        ImageType.getByValue(parcel.readValue(Int::class.java.classLoader) as? Int),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(mainUrl)
        parcel.writeString(thumbnailUrl)
        // writeValue records null, so an image without a type reads back with a null type.
        parcel.writeValue(type?.invoke())
        parcel.writeString(customerId)
        parcel.writeString(uri)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<Image> {
        override fun createFromParcel(parcel: Parcel) = Image(parcel)

        override fun newArray(size: Int) = arrayOfNulls<Image?>(size)
    }
}

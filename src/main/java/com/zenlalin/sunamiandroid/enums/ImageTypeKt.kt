/*
 * Converts codes to ImageType and stores one in a Parcel as its nullable Int code, which
 * readImageType decodes back, giving null for null or unknown codes.
 */
package com.zenlalin.sunamiandroid.enums

import android.os.Parcel

fun Int?.toImageType() = ImageType.getByValue(this)

fun Parcel.writeImageType(type: ImageType?) {
    writeValue(type?.value)
}

fun Parcel.readImageType() =
    ImageType.getByValue(readValue(Int::class.java.classLoader) as Int?)

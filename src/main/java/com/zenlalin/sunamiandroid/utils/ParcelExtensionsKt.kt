/*
 * Writes nullable values to a Parcel and reads them back; each reader must run in the same order
 * as its writer, because a Parcel is read in sequence.
 */
package com.zenlalin.sunamiandroid.utils

import android.os.Parcel

import java.util.LinkedHashMap

import org.joda.time.DateTime

fun Parcel.writeDateTime(dateTime: DateTime?) {
    // writeValue records a type tag, so both null and a Long millis value read back correctly.
    writeValue(dateTime?.millis)
}

fun Parcel.readDateTime(): DateTime? {
    return (readValue(Long::class.java.classLoader) as? Long)?.let { DateTime(it) }
}

fun Parcel.writeMapStringString(map: Map<String, String>?) {
    // The layout is the size, then a key and a value string for each entry; -1 marks a null map,
    // and an empty map writes only 0.
    val size = map?.size ?: -1
    writeInt(size)
    if (size > 0) {
        map?.entries?.forEach { entry ->
            writeString(entry.key)
            writeString(entry.value)
        }
    }
}

fun Parcel.readMapStringString(): Map<String, String>? {
    val size = readInt()
    return if (size > -1) {
        LinkedHashMap<String, String>().apply {
            (0 until size).forEach { _ ->
                put(readString()!!, readString()!!)
            }
        }
    } else null
}

// -1 stands for null
fun Parcel.writeNullableBoolean(value: Boolean?) {
    writeInt(if (value != null) (if (value) 1 else 0) else -1)
}

fun Parcel.readNullableBoolean(): Boolean? {
    // Any value other than -1 or 0 reads as true.
    return when (readInt()) {
        -1 -> null
        0 -> false
        1 -> true
        else -> true
    }
}

fun Parcel.writeBooleanExt(value: Boolean) {
    writeInt(if (value) 1 else 0)
}

fun Parcel.readBooleanExt(): Boolean {
    return readInt() == 1
}

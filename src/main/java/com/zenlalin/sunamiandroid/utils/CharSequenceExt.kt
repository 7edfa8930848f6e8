package com.zenlalin.sunamiandroid.utils

import android.os.Parcel

/** Check if the [CharSequence] is not null or blank. */
fun CharSequence?.isNotNullOrBlank() = (this != null && !this.isBlank())

/** Write a nullable [CharSequence] to the parcel. */
fun Parcel.writeCharSequence(text: CharSequence?) {
    writeString(text?.toString())
}

/** Read a nullable [CharSequence] from the parcel. */
fun Parcel.readCharSequence() : CharSequence? {
    // Returns a String, so any styling written before is lost.
    return readString()
}

/** Convert a nullable [CharSequence] to a [String], or return emptyString if it's null. */

fun CharSequence?.toStringOrEmpty(): String {
    return this?.toString() ?: ""
}

/** Convert a nullable [CharSequence] to a nullable [String]. */
fun CharSequence?.toStringOrNullIfEmpty(): String? {
    val string = toStringOrEmpty()
    // The string is discarded when the receiver is blank, so "  " gives null rather than "  ".
    return string.takeIf { isNotNullOrBlank() }
}

/** Convert a nullable [CharSequence] to a nullable [String] if it's not empty or blank. */
fun CharSequence?.getNotEmptyOrNull(): String? {
    return this?.takeIf { it.isBlank().not() }?.toString()
}

/** Creates a list of the non-blank texts separated by a new line. */
fun createReadableList(vararg texts: String?): String {
    val stringBuilder = StringBuilder()
    // Blank entries are dropped before indexing, so no empty lines appear between texts.
    texts.filterNotNull()
        .filter { it.isNotNullOrBlank() }
        .forEachIndexed { index, text ->
            if (index != 0) {
                stringBuilder.appendLine()
            }
            stringBuilder.append(text)
        }

    // Trim removes whitespace left at the outer ends of the first and last texts; inner lines keep
    // theirs.
    return stringBuilder.toString().trim()
}

/** Creates a list of the non-blank texts separated by a new line. */
fun createReadableList(texts: List<String>): String {
    val stringBuilder = StringBuilder()
    texts.filterNotNull()
        .filter { it.isNotNullOrBlank() }
        .forEachIndexed { index, text ->
            if (index != 0) {
                stringBuilder.appendLine()
            }
            stringBuilder.append(text)
        }

    return stringBuilder.toString().trim()
}

/** Simple comparison of CharSequence ignoring case and leading or trailing whitespace. */
fun CharSequence?.equalsRough(other: CharSequence?): Boolean {
    // Nulls compare equal to each other but never to a non-null text, even an empty one.
    val thisModified = (this?.toString()?.toLowerCase()?.trim())
    val otherModified = (other?.toString()?.toLowerCase()?.trim())
    return (thisModified == otherModified)
}

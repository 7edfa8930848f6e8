/*
 * Formats Joda DateTime values as strings and parses strings back, with the detailed pattern bound
 * to the device's default zone and locale. Null receivers give an empty string or null instead of
 * throwing.
 */
package com.zenlalin.sunamiandroid.utils

import java.util.Locale

import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.format.DateTimeFormat

fun DateTime.formatAppDate(): String {
    return DateUtils.dateFormat.print(this)
}

fun DateTime?.formatDetailedDate(): String {
    return this?.let {
        DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss")
                .withZone(DateTimeZone.getDefault())
                .withLocale(Locale.getDefault())
                .print(this)
    } ?: ""
}

fun DateTime?.formatDetailedDateWithoutTime(): String {
    return this?.let { DateUtils.detailedDateFormatWithoutTime.print(this) } ?: ""
}

/**
 * Any parse failure is logged under this tag and returns null instead of throwing.
 */
fun CharSequence?.parseAppDetailedDate(): DateTime? {
    return try {
        DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss")
                .withZone(DateTimeZone.getDefault())
                .withLocale(Locale.getDefault())
                .parseDateTime(this?.toString())
    } catch (e: Exception) {
        Logger.e("ConvertAppFormat")
        null
    }
}

/**
 * Reformats a detailed timestamp string into the app format, and returns text that does not parse
 * unchanged.
 */
fun CharSequence?.formatAppDate(): CharSequence? {
    return parseAppDetailedDate()?.formatAppDate() ?: this
}

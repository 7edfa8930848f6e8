/*
 * Holds shared Joda-Time date patterns: one raw pattern string and two prebuilt formatters.
 */
package com.zenlalin.sunamiandroid.utils

import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter

object DateUtils {
    const val DETAILED_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss"
    /**
     * MMMM prints the full month name in the default locale, e.g. "05. March 2024".
     */
    val dateFormat: DateTimeFormatter = DateTimeFormat.forPattern("dd. MMMM yyyy")
    val detailedDateFormatWithoutTime: DateTimeFormatter = DateTimeFormat.forPattern("yyyy-MM-dd")
}

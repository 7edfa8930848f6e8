/*
 * Shared constants: a version label built from BuildConfig, a prompt text, the database name,
 * accepted spellings of two product type names, and number and date formatters.
 */
package com.zenlalin.sunamiandroid

import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

object SunamiContract {
    val APP_VERSION_DISPLAYING: String = "v${BuildConfig.VERSION_NAME} (${BuildConfig.VERSION_CODE})"
    const val CHECK_AND_FILL = "Check the filled-in address and complete it"
    const val DATABASE_NAME = "sunami_database"

    val CONTROLLER_TYPE_NAMES: List<String> = listOf("Controller")
    val BATTERY_STICK_TYPE_NAMES: List<String> = listOf("Battery stick", "Battery-stick", "BatteryStick")

    /**
     * US symbols keep the decimal point a dot in any locale; "0.##" drops trailing zeros, so 3.0
     * prints "3" and 12.5 prints "12.5".
     */
    val PRICE_DECIMAL_FORMAT = DecimalFormat("0.##", DecimalFormatSymbols(Locale.US))
    val DATE_TIME_FORMAT: DateTimeFormatter = DateTimeFormat.forPattern("dd.MM.yyyy")
    val DATE_TIME_FORMAT_FULL: DateTimeFormatter = DateTimeFormat.forPattern("dd.MM.yyyy HH:mm")
}

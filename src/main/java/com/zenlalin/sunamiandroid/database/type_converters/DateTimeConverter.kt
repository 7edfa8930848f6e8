/*
 * Room stores Joda DateTime values as epoch milliseconds, and null passes through both ways.
 */
package com.zenlalin.sunamiandroid.database.type_converters

import androidx.room.TypeConverter
import org.joda.time.DateTime

class DateTimeConverter {

    @TypeConverter
    fun convertDateTimeToLong(dateTime: DateTime?): Long? = dateTime?.millis

    /**
     * Rebuilt in the default time zone, since only the instant is stored and not the original
     * zone.
     */
    @TypeConverter
    fun convertLongToDateTime(millis: Long?): DateTime? = millis?.let {DateTime(it)}
}

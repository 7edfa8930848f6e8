/*
 * Room stores Gender as the Int its invoke() returns and maps it back through Gender.getByValue;
 * null passes through unchanged.
 */
package com.zenlalin.sunamiandroid.database.type_converters

import androidx.room.TypeConverter
import com.zenlalin.sunamiandroid.enums.Gender

class GenderConverter {

    @TypeConverter
    fun userRoleToString(gender: Gender?): Int? = gender?.invoke()

    @TypeConverter
    fun stringToUserRole(gender: Int?): Gender? = gender?.let {Gender.getByValue(it)}
}

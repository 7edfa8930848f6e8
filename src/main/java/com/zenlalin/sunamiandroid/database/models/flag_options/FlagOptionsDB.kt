/*
 * Room table row recording that a customer snoozed a flag, with the snooze start time and
 * duration.
 */
package com.zenlalin.sunamiandroid.database.models.flag_options

import androidx.room.Entity
import androidx.room.PrimaryKey
import org.joda.time.DateTime

@Entity
data class FlagOptionsDB(
    @PrimaryKey var snoozedFlagId: String,
    val flag: Int,
    val snoozedAt: DateTime,
    val snoozeDuration: Int,
    var customerId:String
)

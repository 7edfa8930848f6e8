/*
 * Describes one snooze entry: a flag value, when it was snoozed and a duration; Kotlin callers
 * that omit flag get 16.
 */
package com.zenlalin.sunamiandroid.network.models.customer

import com.fasterxml.jackson.annotation.JsonProperty

import org.joda.time.DateTime

data class FlagOptionsDto (

    @JsonProperty("flag")
    val flag: Int = 16,

    @JsonProperty("snoozedAt")
    val snoozedAt: DateTime,

    @JsonProperty("snoozeDuration")
    val snoozeDuration: Int

)

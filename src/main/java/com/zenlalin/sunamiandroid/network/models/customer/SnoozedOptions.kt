/*
 * Wraps snooze entries under the JSON key snoozed; null when not given.
 */
package com.zenlalin.sunamiandroid.network.models.customer

import com.fasterxml.jackson.annotation.JsonProperty

data class SnoozedOptions (

    @JsonProperty("snoozed")
    val snoozed: List<FlagOptionsDto>? = null

)

/*
 * Snooze entry whose flag defaults to 16; snoozeDuration is serialized as duration.
 */
package com.zenlalin.sunamiandroid.network.requests

import com.fasterxml.jackson.annotation.JsonProperty

data class SnoozedDto(
    @JsonProperty("flag") val flag: Int = 16,
    @JsonProperty("duration") val snoozeDuration: Int
)

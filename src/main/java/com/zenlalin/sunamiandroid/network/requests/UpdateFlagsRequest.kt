/*
 * Sends an integer flags value, with snoozedFlags written under the options key.
 */
package com.zenlalin.sunamiandroid.network.requests

import com.fasterxml.jackson.annotation.JsonProperty

data class UpdateFlagsRequest(
    @JsonProperty("flags") val flags: Int,
    @JsonProperty("options") val snoozedFlags: OptionsDto
)

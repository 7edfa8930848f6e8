/*
 * Wraps the SnoozedDto list that Jackson writes under the snoozed key.
 */
package com.zenlalin.sunamiandroid.network.requests

import com.fasterxml.jackson.annotation.JsonProperty

data class OptionsDto(
    @JsonProperty("snoozed") val snoozed: List<SnoozedDto>
)

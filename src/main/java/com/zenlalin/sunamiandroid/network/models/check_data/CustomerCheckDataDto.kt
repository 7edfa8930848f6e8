/*
 * Groups check results for a customer's email, identity and each phone number, where any group may
 * be null.
 */
package com.zenlalin.sunamiandroid.network.models.check_data

import com.fasterxml.jackson.annotation.JsonProperty

data class CustomerCheckDataDto(
    @JsonProperty("email") val email: CheckDataDto?,
    @JsonProperty("identity") val identity: CheckDataDto?,
    @JsonProperty("phoneNumbers") val phoneNumbers: List<CheckDataDto>?
)

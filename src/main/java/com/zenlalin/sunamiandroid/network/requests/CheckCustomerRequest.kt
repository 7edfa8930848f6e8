/*
 * Customer check request body; email and identity may be null, and phoneNumbers defaults to an
 * empty list.
 */
package com.zenlalin.sunamiandroid.network.requests

import com.fasterxml.jackson.annotation.JsonProperty

data class CheckCustomerRequest(
    @JsonProperty("email") val email: String?,
    @JsonProperty("identity") val identity: String?,
    @JsonProperty("phoneNumbers") val phoneNumbers: List<String> = emptyList()
)

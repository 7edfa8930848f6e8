/*
 * Holds one witness's names, identity and contacts for Jackson JSON mapping, with id left null
 * unless supplied.
 */
package com.zenlalin.sunamiandroid.network.requests

import com.fasterxml.jackson.annotation.JsonProperty

data class Witness(
    @JsonProperty("firstName") val firstName: String?,
    @JsonProperty("lastName") val lastName: String?,
    @JsonProperty("identity") val identity: String?,
    @JsonProperty("contacts") val contacts: List<Contact>?,
    @JsonProperty("id") val id: String? = null
)

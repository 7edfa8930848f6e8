package com.zenlalin.sunamiandroid.network.models.witness

import com.fasterxml.jackson.annotation.JsonProperty
import com.zenlalin.sunamiandroid.network.models.contact.ContactDto

/**
 * A customer's witness as the server sends it; only id is required.
 */
data class WitnessDto(
    @JsonProperty("id")
    val id: String,

    @JsonProperty("identity")
    val identity: String?,

    @JsonProperty("firstName")
    val firstName: String?,

    @JsonProperty("lastName")
    val lastName: String?,

    @JsonProperty("contacts")
    val contacts: List<ContactDto?>?
)

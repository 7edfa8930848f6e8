/*
 * Holds the fields of a new customer for Jackson, which takes each JSON key from the JsonProperty
 * annotation rather than from the Kotlin name.
 */
package com.zenlalin.sunamiandroid.network.requests

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * employeeId is sent under the key "userId", contacts alone is non-nullable, and note, id and
 * contact default to null so callers may leave them out.
 */
data class CreateCustomerRequest(
        @JsonProperty("userId") val employeeId: String?,
        @JsonProperty("email") val email: String?,
        @JsonProperty("identity") val identity: String?,
        @JsonProperty("firstName") val firstName: String?,
        @JsonProperty("lastName") val lastName: String?,
        @JsonProperty("gender") val gender: Int?,
        @JsonProperty("occupation") val occupation: String?,
        @JsonProperty("location") val location: Location?,
        @JsonProperty("contacts") val contacts: List<Contact>,
        @JsonProperty("witness") val witness: Witness?,
        @JsonProperty("note") val note: String? = null,
        @JsonProperty("id") val id: String? = null,
        @JsonProperty("contact") val contact: Contact? = null)

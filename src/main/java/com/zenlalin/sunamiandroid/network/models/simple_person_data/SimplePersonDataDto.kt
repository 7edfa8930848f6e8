package com.zenlalin.sunamiandroid.network.models.simple_person_data

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * A person named in another object (a payment's customers and employee, an employee's boss).
 */
data class SimplePersonDataDto(
    @JsonProperty("id")
    val id: String,

    @JsonProperty("firstName")
    val firstName: String?,

    @JsonProperty("lastName")
    val lastName: String?
)

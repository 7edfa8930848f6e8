/*
 * Describes one employee as read from JSON through Jackson, where only id and email are non-null
 * and the rest may be absent, nesting contacts, debt figures and a reporting link.
 */
package com.zenlalin.sunamiandroid.network.models.employee

import com.zenlalin.sunamiandroid.network.models.contact.ContactDto
import com.zenlalin.sunamiandroid.network.models.simple_person_data.SimplePersonDataDto
import com.fasterxml.jackson.annotation.JsonProperty
import org.joda.time.DateTime

data class EmployeeDto(
        @JsonProperty("id") val id: String,
        @JsonProperty("email") val email: String,
        @JsonProperty("firstName") val firstName: String?,
        @JsonProperty("lastName") val lastName: String?,
        @JsonProperty("role") val role: String?,
        @JsonProperty("createdAt") val createdAt: DateTime? = null,
        @JsonProperty("updatedAt") val updatedAt: DateTime? = null,
        @JsonProperty("contacts") val contacts: List<ContactDto>?,
        @JsonProperty("debtInfo") val debtInfoBean: DebtInfoDto?,
        @JsonProperty("reportsTo") val bossEmployeeId: SimplePersonDataDto?
)

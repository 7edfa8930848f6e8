package com.zenlalin.sunamiandroid.network.models.user

import com.fasterxml.jackson.annotation.JsonProperty
import com.zenlalin.sunamiandroid.network.models.company.CompanyDto

/**
 * The signed-in user; company is the one chosen by the Company-Id header (its role carries the
 * permissions), companies are all the user belongs to.
 */
data class UserDto(
    @JsonProperty("id")
    val id: String,

    @JsonProperty("email")
    val email: String,

    @JsonProperty("firstName")
    val firstName: String?,

    @JsonProperty("lastName")
    val lastName: String?,

    @JsonProperty("company")
    val company: CompanyDto? = null,

    @JsonProperty("companies")
    val companies: List<CompanyDto>? = null
)

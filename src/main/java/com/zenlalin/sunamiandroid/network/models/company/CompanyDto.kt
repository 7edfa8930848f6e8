/*
 * Maps a company's JSON object onto Kotlin properties through Jackson key annotations.
 */
package com.zenlalin.sunamiandroid.network.models.company

import com.zenlalin.sunamiandroid.network.models.role.RoleDto
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Options, role and payment types are nullable, so responses may omit them; payment types arrive
 * as plain integers.
 */
data class CompanyDto(
    @JsonProperty("id") val id: String,
    @JsonProperty("name") val name: String,
    @JsonProperty("country") val country: String,
    @JsonProperty("defaultCurrencyCode") val defaultCurrencyCode: String,
    @JsonProperty("options") val options: CompanyOptionsDto?,
    @JsonProperty("role") val role: RoleDto?,
    @JsonProperty("supportedProductPaymentType") val supportedProductPaymentType: List<Int>?,
)

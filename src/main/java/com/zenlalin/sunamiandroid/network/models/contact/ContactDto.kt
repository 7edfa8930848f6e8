/*
 * Holds one contact's phone details parsed from JSON by Jackson.
 */
package com.zenlalin.sunamiandroid.network.models.contact

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Key nationalNumber binds to property phone; internationalNumber has a default, so constructor
 * callers may omit it.
 */
data class ContactDto(
    @JsonProperty("id") val id: String,
    @JsonProperty("name") val name: String?,
    @JsonProperty("countryCode") val countryCode: String,
    @JsonProperty("nationalNumber") val phone: String,
    @JsonProperty("isPrimary") val isPrimary: Boolean?,
    @JsonProperty("internationalNumber") val internationalNumber: String = "",
)

/*
 * Holds a compact customer record exchanged as JSON, with identity, contact, status, picture,
 * location and package data. Only id is non-nullable, and the fields from status onward default to
 * null so Kotlin callers can leave them out.
 */
package com.zenlalin.sunamiandroid.network.models.customer_short

import com.zenlalin.sunamiandroid.network.models.image.ImageDto
import com.zenlalin.sunamiandroid.network.models.location.LocationDto
import com.zenlalin.sunamiandroid.network.models.package_item.PackageItemDto
import com.fasterxml.jackson.annotation.JsonProperty

import org.joda.time.DateTime

/**
 * The property payToCashOut is bound to the JSON key creditsToDownpay, so renaming the property
 * leaves the wire name unchanged; status and flags stay raw integers.
 */
data class CustomerShortDto(

    @JsonProperty("id")
    val id: String,

    @JsonProperty("createdAt")
    val createdAt: DateTime?,

    @JsonProperty("updatedAt")
    val updatedAt: DateTime?,

    @JsonProperty("email")
    val email: String?,

    @JsonProperty("identity")
    val identity: String?,

    @JsonProperty("firstName")
    val firstName: String?,

    @JsonProperty("lastName")
    val lastName: String?,

    @JsonProperty("notes")
    val notes: String?,

    @JsonProperty("status")
    val status: Int? = null,

    @JsonProperty("flags")
    val flags: Int? = null,

    @JsonProperty("picture")
    val picture: ImageDto? = null,

    @JsonProperty("location")
    val location: LocationDto? = null,

    @JsonProperty("accountNumber")
    val accountNumber: String? = null,

    @JsonProperty("packages")
    val packages: List<PackageItemDto>? = null,

    @JsonProperty("creditsToDownpay")
    val payToCashOut: Double? = null

)

/*
 * Holds one customer record as exchanged over the network, with each constructor parameter tied to
 * a JSON key through Jackson's JsonProperty so the object can be built from and written back to
 * that key set. Contact, location, witness, package, image and option data nest as their own DTO
 * types, and timestamps use Joda DateTime, which Jackson can only read or write when it is set up
 * for Joda types.
 */
package com.zenlalin.sunamiandroid.network.models.customer

import com.zenlalin.sunamiandroid.network.models.contact.ContactDto
import com.zenlalin.sunamiandroid.network.models.image.ImageDto
import com.zenlalin.sunamiandroid.network.models.location.LocationDto
import com.zenlalin.sunamiandroid.network.models.package_item.PackageItemDto
import com.zenlalin.sunamiandroid.network.models.witness.WitnessDto
import com.fasterxml.jackson.annotation.JsonProperty
import org.joda.time.DateTime

/**
 * Only id is non-nullable; email through contacts have no defaults, so Kotlin callers must pass
 * them, even if only as null, while every later field defaults to null and may be left out. The
 * payToCashOut property is read from and written to the JSON key creditsToDownpay, so searching
 * payloads for the property name will not find it. Being a data class, equality and copy cover all
 * the fields, including the nested lists.
 */
data class CustomerDto(

        @JsonProperty("id")
        val id: String,

        @JsonProperty("email")
        val email: String?,

        @JsonProperty("identity")
        val identity: String?,

        @JsonProperty("firstName")
        val firstName: String?,

        @JsonProperty("lastName")
        val lastName: String?,

        @JsonProperty("gender")
        val gender: Int?,

        @JsonProperty("occupation")
        val occupation: String?,

        @JsonProperty("witness")
        val witness: WitnessDto?,

        @JsonProperty("location")
        val location: LocationDto?,

        @JsonProperty("contacts")
        val contacts: List<ContactDto>?,

        @JsonProperty("createdAt")
        val createdAt: DateTime? = null,

        @JsonProperty("updatedAt")
        val updatedAt: DateTime? = null,

        @JsonProperty("credits")
        val credits: Double? = null,

        @JsonProperty("employeeId")
        val employeeId: String? = null,

        @JsonProperty("daysPaid")
        val daysPaid: Int? = null,

        @JsonProperty("daysLeft")
        val daysLeft: Int? = null,

        @JsonProperty("status")
        val status: Int? = null,

        @JsonProperty("flags")
        val flags: Int? = null,

        @JsonProperty("packages")
        val packages: List<PackageItemDto>? = null,

        @JsonProperty("debt")
        val debt: Double? = null,

        @JsonProperty("debtRate")
        val debtRate: Double? = null,

        @JsonProperty("paymentRate")
        val paymentRate: Double? = null,

        @JsonProperty("picture")
        val picture: ImageDto? = null,

        @JsonProperty("options")
        val options: CustomerOptionsDto? = null,

        @JsonProperty("accountNumber")
        val accountNumber: String? = null,

        @JsonProperty("dateInstalled")
        val dateInstalled: DateTime? = null,

        @JsonProperty("creditsToDownpay")
        val payToCashOut: Double? = null,

        @JsonProperty("creditsPaid")
        val creditsPaid: Double? = null,

        @JsonProperty("currentProductPrice")
        val currentProductPrice: Double? = null,

        @JsonProperty("currentProductPricePerDay")
        val currentProductPricePerDay: Double? = null,

        @JsonProperty("flagOptions")
        val flagOptions: SnoozedOptions? = null
)

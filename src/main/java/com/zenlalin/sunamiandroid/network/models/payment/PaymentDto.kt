/*
 * Models one payment read by Jackson, where id is the only non-nullable property and every other
 * field, including the customer list and employee, may be null. The JSON key "paymentDestination"
 * fills paymentType as an Int. This is separate from the "type" key, which fills the String
 * property type.
 */
package com.zenlalin.sunamiandroid.network.models.payment

import com.zenlalin.sunamiandroid.network.models.simple_person_data.SimplePersonDataDto
import com.fasterxml.jackson.annotation.JsonProperty
import org.joda.time.DateTime

/**
 * The createdAt field is a Joda DateTime, so reading it needs a Jackson setup that can parse Joda
 * types.
 */
data class PaymentDto(
    @JsonProperty("id")
    val id: String,

    @JsonProperty("paymentDestination")
    val paymentType: Int?,

    @JsonProperty("amount")
    val amount: Double?,

    @JsonProperty("createdAt")
    val createdAt: DateTime?,

    @JsonProperty("credits")
    val credits: Double?,

    @JsonProperty("currency")
    val currency: String?,

    @JsonProperty("customers")
    val customers: List<SimplePersonDataDto>?,

    @JsonProperty("employee")
    val employee: SimplePersonDataDto?,

    @JsonProperty("isLocked")
    val isLocked: Boolean?,

    @JsonProperty("phoneNumber")
    val phoneNumber: String?,

    @JsonProperty("type")
    val type: String?,
)

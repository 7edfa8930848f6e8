/*
 * Pairs a payment type's id and name, both bound by Jackson and non-nullable.
 */
package com.zenlalin.sunamiandroid.network.models.payment_type

import com.fasterxml.jackson.annotation.JsonProperty

data class PaymentTypeDto(
    @JsonProperty("id")
    val id: String,

    @JsonProperty("name")
    val name: String
)

/*
 * Cash payment request body; Jackson writes each field under its annotated JSON key.
 */
package com.zenlalin.sunamiandroid.network.requests

import com.fasterxml.jackson.annotation.JsonProperty

data class CashPaymentRequest(
    @JsonProperty("amount") val amount: Double,
    @JsonProperty("currencyId") val currencyId: String,
    @JsonProperty("customerId") val customerId: String
)

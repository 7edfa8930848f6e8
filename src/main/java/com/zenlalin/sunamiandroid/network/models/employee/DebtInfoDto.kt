/*
 * Holds an employee's debt figures as read from JSON through Jackson: a maximum, the current
 * amount, and the currency they are counted in.
 */
package com.zenlalin.sunamiandroid.network.models.employee

import com.fasterxml.jackson.annotation.JsonProperty

data class DebtInfoDto(
        @JsonProperty("maxDebt") val maxDebt: Double,
        @JsonProperty("currentDebt") val currentDebt: Double,
        @JsonProperty("currencyCode") val currencyCode: String,
        @JsonProperty("currencyId") val currencyId: String,
        @JsonProperty("hasTransactions") val hasTransactions: Boolean? //can be null
)

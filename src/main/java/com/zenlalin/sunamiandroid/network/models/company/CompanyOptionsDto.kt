/*
 * Holds a company's payment and debt settings parsed from JSON by Jackson.
 */
package com.zenlalin.sunamiandroid.network.models.company

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Only snoozingPeriod may be null; the other three fields are non-null.
 */
data class CompanyOptionsDto(
    @JsonProperty("acceptCashPayments") val acceptCashPayments: Boolean,
    @JsonProperty("acceptFarmerLoanPayments") val acceptFarmerLoanPayments: Boolean,
    @JsonProperty("defaultMaxEmployeeDebt") val defaultMaxEmployeeDebt: Double,
    @JsonProperty("snoozingPeriod") val snoozingPeriod: Int?,
)

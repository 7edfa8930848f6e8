/*
 * Holds one company's settings as a data class, so equality and copy cover all nine fields.
 */
package com.zenlalin.sunamiandroid.database.models.company

/**
 * Only companyServerId and name can be reassigned after construction; the other seven fields stay
 * fixed.
 */
data class CompanyDB(
    var companyServerId: String,
    var name: String,
    val country: String,
    val defaultCurrencyCode: String,
    val acceptCashPayments: Boolean,
    val acceptFarmerLoanPayments: Boolean,
    val defaultMaxEmployeeDebt: Double,
    val supportedProductPaymentTypes: String,
    val snoozingPeriod: Int
)

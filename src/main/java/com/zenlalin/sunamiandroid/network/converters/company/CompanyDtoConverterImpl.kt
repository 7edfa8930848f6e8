/*
 * Turns a network company into the app's Company model, flattening its nested options into plain
 * fields with defaults. The reverse direction builds a reduced DTO.
 */
package com.zenlalin.sunamiandroid.network.converters.company

import com.zenlalin.sunamiandroid.converters.BaseConverter
import com.zenlalin.sunamiandroid.enums.toProductPaymentType
import com.zenlalin.sunamiandroid.models.company.Company
import com.zenlalin.sunamiandroid.network.models.company.CompanyDto

class CompanyDtoConverterImpl : BaseConverter<CompanyDto, Company>(), CompanyDtoConverter {

    override fun convertInToOutReal(inObject: CompanyDto): Company {
        // Payment types that toProductPaymentType maps to null are dropped, and a missing list
        // becomes empty, so the model never holds null here.
        val supportedProductPaymentTypes = inObject.supportedProductPaymentType
            ?.mapNotNull { it.toProductPaymentType() } ?: emptyList()

        // A null options object gives every option field its default: false for both payment
        // flags, 0.0 debt and a snoozing period of 30. Role is not carried into the model.
        return Company(
            id = inObject.id,
            name = inObject.name,
            country = inObject.country,
            defaultCurrencyCode = inObject.defaultCurrencyCode,
            acceptCashPayments = inObject.options?.acceptCashPayments ?: false,
            acceptFarmerLoanPayments = inObject.options?.acceptFarmerLoanPayments ?: false,
            defaultMaxEmployeeDebt = inObject.options?.defaultMaxEmployeeDebt ?: 0.0,
            supportedProductPaymentType = supportedProductPaymentTypes,
            snoozingPeriod = inObject.options?.snoozingPeriod ?: 30
        )
    }

    /**
     * Options, role and payment types are sent as null, so converting back loses them.
     */
    override fun convertOutToInReal(outObject: Company): CompanyDto {
        return CompanyDto(
            id = outObject.id,
            name = outObject.name,
            country = outObject.country,
            defaultCurrencyCode = outObject.defaultCurrencyCode,
            options = null,
            role = null,
            supportedProductPaymentType = null
        )
    }
}

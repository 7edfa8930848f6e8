/*
 * Maps a domain Company to a CompanyDB row and back, field by field, by implementing
 * BaseConverter's two abstract methods. The domain id is stored as companyServerId. The list of
 * product payment types is stored as a single string. It is written with toReadableString and read
 * back with toListOfProductPaymentTypes.
 */
package com.zenlalin.sunamiandroid.database.converters.company

import com.zenlalin.sunamiandroid.converters.BaseConverter
import com.zenlalin.sunamiandroid.database.models.company.CompanyDB
import com.zenlalin.sunamiandroid.enums.toListOfProductPaymentTypes
import com.zenlalin.sunamiandroid.enums.toReadableString
import com.zenlalin.sunamiandroid.models.company.Company

class CompanyDBConverterImpl : BaseConverter<Company, CompanyDB>(), CompanyDBConverter {

    /**
     * The row gets no company id from preferences, because this class extends BaseConverter
     * directly.
     */
    override fun convertInToOutReal(inObject: Company): CompanyDB {
        // supportedProductPaymentType is flattened to a string here. A round trip returns an equal
        // list only if toListOfProductPaymentTypes parses what toReadableString writes.
        return CompanyDB(
            companyServerId = inObject.id,
            name = inObject.name,
            country = inObject.country,
            defaultCurrencyCode = inObject.defaultCurrencyCode,
            acceptCashPayments = inObject.acceptCashPayments,
            acceptFarmerLoanPayments = inObject.acceptFarmerLoanPayments,
            defaultMaxEmployeeDebt = inObject.defaultMaxEmployeeDebt,
            supportedProductPaymentTypes = inObject.supportedProductPaymentType.toReadableString(),
            snoozingPeriod = inObject.snoozingPeriod
        )
    }

    override fun convertOutToInReal(outObject: CompanyDB): Company {
        // Each value is copied straight across except the payment types, which are parsed from the
        // stored string back into a list.
        return Company(
            id = outObject.companyServerId,
            name = outObject.name,
            country = outObject.country,
            defaultCurrencyCode = outObject.defaultCurrencyCode,
            acceptCashPayments = outObject.acceptCashPayments,
            acceptFarmerLoanPayments = outObject.acceptFarmerLoanPayments,
            defaultMaxEmployeeDebt = outObject.defaultMaxEmployeeDebt,
            supportedProductPaymentType = outObject.supportedProductPaymentTypes.toListOfProductPaymentTypes(),
            snoozingPeriod = outObject.snoozingPeriod
        )
    }
}

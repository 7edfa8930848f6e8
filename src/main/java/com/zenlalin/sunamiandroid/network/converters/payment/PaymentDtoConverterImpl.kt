/*
 * Converts payment records between the network DTO and the app model, in both directions. Nested
 * people are handed to the injected SimplePersonDataDtoConverter: the customers list goes through
 * its list methods and the optional employee through its nullable methods. The preferences manager
 * is passed straight to the base class and is not read here. The inbound direction normalises the
 * phone number and the outbound direction copies it unchanged, so a value that got a '+' keeps it
 * on the way back.
 */
package com.zenlalin.sunamiandroid.network.converters.payment

import com.zenlalin.sunamiandroid.converters.BaseConverterWithCompanyIdInput
import com.zenlalin.sunamiandroid.enums.toEmployeePaymentType
import com.zenlalin.sunamiandroid.models.payment.Payment
import com.zenlalin.sunamiandroid.network.converters.simple_person_data.SimplePersonDataDtoConverter
import com.zenlalin.sunamiandroid.network.models.payment.PaymentDto
import com.zenlalin.sunamiandroid.preferences.PreferencesManager

class PaymentDtoConverterImpl(
    private val simplePersonDataDtoConverter: SimplePersonDataDtoConverter,
    preferencesManager: PreferencesManager
) : BaseConverterWithCompanyIdInput<PaymentDto, Payment>(preferencesManager),
    PaymentDtoConverter {

    /**
     * Builds a Payment field by field from the DTO, turning paymentType through
     * toEmployeePaymentType.
     */
    override fun convertInToOutReal(inObject: PaymentDto): Payment {
        return Payment(
            id = inObject.id,
            paymentType = inObject.paymentType.toEmployeePaymentType(),
            amount = inObject.amount,
            createdAt = inObject.createdAt,
            credits = inObject.credits,
            currency = inObject.currency,
            customers = simplePersonDataDtoConverter.convertListInToOut(inObject.customers),
            employee = simplePersonDataDtoConverter.convertInToOutNullable(inObject.employee),
            isLocked = inObject.isLocked,
            // Ensure the phone number carries a leading '+'
            phoneNumber = inObject.phoneNumber?.let { phoneNumber ->
                if (phoneNumber.startsWith('+')) {
                    // A null number stays null, "+255700" is kept as it is, and "255700" becomes
                    // "+255700".
                    phoneNumber
                } else {
                    "+$phoneNumber"
                }
            },
            type = inObject.type
        )
    }

    /**
     * Reverses the mapping, obtaining paymentType by invoking the model's paymentType and copying
     * every other field straight across.
     */
    override fun convertOutToInReal(outObject: Payment): PaymentDto {
        return PaymentDto(
            id = outObject.id,
            paymentType = outObject.paymentType(),
            amount = outObject.amount,
            createdAt = outObject.createdAt,
            credits = outObject.credits,
            currency = outObject.currency,
            customers = simplePersonDataDtoConverter.convertListOutToIn(outObject.customers),
            employee = simplePersonDataDtoConverter.convertOutToInNullable(outObject.employee),
            isLocked = outObject.isLocked,
            phoneNumber = outObject.phoneNumber,
            type = outObject.type
        )
    }

}

/*
 * Copies a payment type's id and name between its DTO and model forms, with no other fields and no
 * transformation in either direction.
 */
package com.zenlalin.sunamiandroid.network.converters.payment_type

import com.zenlalin.sunamiandroid.converters.BaseConverter
import com.zenlalin.sunamiandroid.models.payment_type.PaymentType
import com.zenlalin.sunamiandroid.network.models.payment_type.PaymentTypeDto

class PaymentTypeDtoConverterImpl : BaseConverter<PaymentTypeDto, PaymentType>(),
    PaymentTypeDtoConverter {

    /**
     * Copies id and name unchanged into the model.
     */
    override fun convertInToOutReal(inObject: PaymentTypeDto): PaymentType {
        return PaymentType(
            id = inObject.id,
            name = inObject.name
        )
    }

    /**
     * Copies id and name unchanged back into the DTO.
     */
    override fun convertOutToInReal(outObject: PaymentType): PaymentTypeDto {
        return PaymentTypeDto(
            id = outObject.id,
            name = outObject.name
        )
    }

}

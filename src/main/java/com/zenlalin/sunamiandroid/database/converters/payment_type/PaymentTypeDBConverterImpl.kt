/*
 * Converts PaymentType to PaymentTypeDB and back by copying its two fields.
 */
package com.zenlalin.sunamiandroid.database.converters.payment_type

import com.zenlalin.sunamiandroid.converters.BaseConverter
import com.zenlalin.sunamiandroid.database.models.payment_type.PaymentTypeDB
import com.zenlalin.sunamiandroid.models.payment_type.PaymentType

class PaymentTypeDBConverterImpl : BaseConverter<PaymentType, PaymentTypeDB>(),
    PaymentTypeDBConverter {

    override fun convertInToOutReal(inObject: PaymentType): PaymentTypeDB = PaymentTypeDB(
        inObject.id,
        inObject.name
    )

    /**
     * The stored paymentTypeServerId becomes the domain id. Id and name are the only fields on
     * either side.
     */
    override fun convertOutToInReal(outObject: PaymentTypeDB): PaymentType = PaymentType(
        outObject.paymentTypeServerId,
        outObject.name
    )
}

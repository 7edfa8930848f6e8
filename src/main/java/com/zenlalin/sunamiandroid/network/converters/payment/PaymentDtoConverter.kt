/*
 * Declares the contract for converting between the network payment DTO and the payment model, in
 * both directions.
 */
package com.zenlalin.sunamiandroid.network.converters.payment

import com.zenlalin.sunamiandroid.converters.Converter
import com.zenlalin.sunamiandroid.models.payment.Payment
import com.zenlalin.sunamiandroid.network.models.payment.PaymentDto

interface PaymentDtoConverter : Converter<PaymentDto, Payment>

/*
 * Declares the contract for converting between the payment type DTO and model, in both directions.
 */
package com.zenlalin.sunamiandroid.network.converters.payment_type

import com.zenlalin.sunamiandroid.converters.Converter
import com.zenlalin.sunamiandroid.models.payment_type.PaymentType
import com.zenlalin.sunamiandroid.network.models.payment_type.PaymentTypeDto

interface PaymentTypeDtoConverter : Converter<PaymentTypeDto, PaymentType>

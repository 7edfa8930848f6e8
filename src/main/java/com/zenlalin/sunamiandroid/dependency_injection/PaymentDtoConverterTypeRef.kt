/*
 * Captures PaymentDtoConverter as a Kodein type token, so bindings can name it.
 */
package com.zenlalin.sunamiandroid.dependency_injection

import com.zenlalin.sunamiandroid.network.converters.payment.PaymentDtoConverter

import org.kodein.di.TypeReference

class PaymentDtoConverterTypeRef : TypeReference<PaymentDtoConverter>()

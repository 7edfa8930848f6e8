/*
 * Subclassing TypeReference keeps PaymentTypeDtoConverter as a runtime type token for Kodein
 * bindings.
 */
package com.zenlalin.sunamiandroid.dependency_injection

import com.zenlalin.sunamiandroid.network.converters.payment_type.PaymentTypeDtoConverter

import org.kodein.di.TypeReference

class PaymentTypeDtoConverterTypeRef : TypeReference<PaymentTypeDtoConverter>()

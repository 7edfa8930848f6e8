/*
 * Subclassing TypeReference keeps PaymentTypeDBConverter as a runtime type token for Kodein
 * bindings.
 */
package com.zenlalin.sunamiandroid.dependency_injection

import com.zenlalin.sunamiandroid.database.converters.payment_type.PaymentTypeDBConverter

import org.kodein.di.TypeReference

class PaymentTypeDBConverterTypeRef : TypeReference<PaymentTypeDBConverter>()

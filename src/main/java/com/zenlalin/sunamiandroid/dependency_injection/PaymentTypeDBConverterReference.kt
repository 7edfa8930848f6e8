/*
 * Kodein type reference for looking up the bound PaymentTypeDBConverter instance by type.
 */
package com.zenlalin.sunamiandroid.dependency_injection

import com.zenlalin.sunamiandroid.database.converters.payment_type.PaymentTypeDBConverter
import org.kodein.di.TypeReference

class PaymentTypeDBConverterReference : TypeReference<PaymentTypeDBConverter>()

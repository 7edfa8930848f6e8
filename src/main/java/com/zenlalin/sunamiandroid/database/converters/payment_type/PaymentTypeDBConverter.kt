/*
 * Declares the Converter contract between the domain PaymentType and its database form,
 * PaymentTypeDB.
 */
package com.zenlalin.sunamiandroid.database.converters.payment_type

import com.zenlalin.sunamiandroid.converters.Converter
import com.zenlalin.sunamiandroid.database.models.payment_type.PaymentTypeDB
import com.zenlalin.sunamiandroid.models.payment_type.PaymentType

interface PaymentTypeDBConverter : Converter<PaymentType, PaymentTypeDB>

/*
 * Captures the concrete PaymentTypeRepositoryImpl class as a Kodein type token by subclassing
 * TypeReference.
 */
package com.zenlalin.sunamiandroid.dependency_injection

import com.zenlalin.sunamiandroid.database.repositories.payment_type.PaymentTypeRepositoryImpl

import org.kodein.di.TypeReference

class PaymentTypeRepositoryImplSingletonType : TypeReference<PaymentTypeRepositoryImpl>()

/*
 * Subclassing Kodein's TypeReference captures the PaymentTypeRepository interface as a runtime
 * type token.
 */
package com.zenlalin.sunamiandroid.dependency_injection

import com.zenlalin.sunamiandroid.database.repositories.payment_type.PaymentTypeRepository

import org.kodein.di.TypeReference

class PaymentTypeRepositoryBindType : TypeReference<PaymentTypeRepository>()

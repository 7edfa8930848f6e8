/*
 * Subclassing Kodein's TypeReference captures PaymentTypeDao as a runtime type token.
 */
package com.zenlalin.sunamiandroid.dependency_injection

import com.zenlalin.sunamiandroid.database.dao.PaymentTypeDao

import org.kodein.di.TypeReference

class PaymentTypeDaoBindType : TypeReference<PaymentTypeDao>()

/*
 * Captures PaymentTypeDao as a Kodein type token through a TypeReference subclass.
 */
package com.zenlalin.sunamiandroid.dependency_injection

import com.zenlalin.sunamiandroid.database.dao.PaymentTypeDao

import org.kodein.di.TypeReference

class PaymentTypeDaoSingletonType : TypeReference<PaymentTypeDao>()

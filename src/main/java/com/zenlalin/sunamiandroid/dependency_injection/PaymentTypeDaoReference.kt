/*
 * Kodein type reference for looking up the bound PaymentTypeDao by type.
 */
package com.zenlalin.sunamiandroid.dependency_injection

import com.zenlalin.sunamiandroid.database.dao.PaymentTypeDao
import org.kodein.di.TypeReference

class PaymentTypeDaoReference : TypeReference<PaymentTypeDao>()

/*
 * Declares the repository contract for PaymentType models, adding nothing beyond the generic
 * Repository operations.
 */
package com.zenlalin.sunamiandroid.database.repositories.payment_type

import com.zenlalin.sunamiandroid.database.repositories.Repository
import com.zenlalin.sunamiandroid.models.payment_type.PaymentType

interface PaymentTypeRepository : Repository<PaymentType>

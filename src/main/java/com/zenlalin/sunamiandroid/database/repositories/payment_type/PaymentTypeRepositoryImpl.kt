package com.zenlalin.sunamiandroid.database.repositories.payment_type

import com.zenlalin.sunamiandroid.database.converters.payment_type.PaymentTypeDBConverter
import com.zenlalin.sunamiandroid.database.dao.PaymentTypeDao
import com.zenlalin.sunamiandroid.database.models.payment_type.PaymentTypeDB
import com.zenlalin.sunamiandroid.database.repositories.BaseRepository
import com.zenlalin.sunamiandroid.models.payment_type.PaymentType

/**
 * Wires the converter and DAO into BaseRepository, which supplies all persistence operations
 * through them.
 */
class PaymentTypeRepositoryImpl(
    override val converter: PaymentTypeDBConverter,
    override val dao: PaymentTypeDao
) :
    BaseRepository<PaymentType, PaymentTypeDB, PaymentTypeDao>(), PaymentTypeRepository

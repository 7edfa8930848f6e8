package com.zenlalin.sunamiandroid.database.repositories.payment_type

import com.zenlalin.sunamiandroid.database.converters.payment_type.PaymentTypeDBConverter
import com.zenlalin.sunamiandroid.database.dao.PaymentTypeDao
import com.zenlalin.sunamiandroid.database.models.payment_type.PaymentTypeDB
import com.zenlalin.sunamiandroid.database.repositories.BaseRepository
import com.zenlalin.sunamiandroid.models.payment_type.PaymentType

/**
 * Wires the converter and DAO into BaseRepository, which supplies all persistence operations
 * through the two getters below.
 */
class PaymentTypeRepositoryImpl(
    private val converter: PaymentTypeDBConverter,
    private val dao: PaymentTypeDao
) :
    BaseRepository<PaymentType, PaymentTypeDB, PaymentTypeDao>(), PaymentTypeRepository {

    /**
     * BaseRepository calls this for every conversion, so the injected instance is returned
     * unchanged.
     */
    override fun getConverter(): PaymentTypeDBConverter = converter

    override fun getDao(): PaymentTypeDao = dao

}

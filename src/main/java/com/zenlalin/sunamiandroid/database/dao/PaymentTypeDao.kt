/*
 * Room access to the PaymentTypeDB table through the DaoMarker contract: blocking inserts and
 * updates that replace conflicting rows, single and full deletes, and reads by paymentTypeServerId
 * either deferred as an RxJava Single or returned directly.
 */
package com.zenlalin.sunamiandroid.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.zenlalin.sunamiandroid.database.models.payment_type.PaymentTypeDB

import io.reactivex.Single

/**
 * <h3>PaymentTypeDao</h3>
 */
@Dao
interface PaymentTypeDao : DaoMarker<PaymentTypeDB> {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    override fun insertSync(model: PaymentTypeDB)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertSync(models : List<PaymentTypeDB>)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    override fun updateSync(model: PaymentTypeDB)

    @Delete
    override fun deleteSync(model: PaymentTypeDB)

    @Query("DELETE FROM PaymentTypeDB")
    override fun deleteAllSync()

    @Query("SELECT * FROM PaymentTypeDB")
    override fun getAll(): Single<List<PaymentTypeDB>>

    /**
     * When no row matches, Room's Single signals an error instead of emitting a value, whereas
     * getByIdSync below returns null.
     */
    @Query("SELECT * FROM PaymentTypeDB WHERE paymentTypeServerId = :id")
    override fun getById(id: String): Single<PaymentTypeDB>

    @Query("SELECT * FROM PaymentTypeDB WHERE paymentTypeServerId = :id")
    fun getByIdSync(id: String?): PaymentTypeDB?
}

/*
 * Room data access for company_table: lookups by companyServerId as an RxJava Single or a blocking
 * call, a full listing, and blocking writes that overwrite on conflict.
 */
package com.zenlalin.sunamiandroid.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

import com.zenlalin.sunamiandroid.database.models.company.CompanyDB

import io.reactivex.Single

/** Для доступа к компании. */
@Dao
interface CompanyDao: DaoMarker<CompanyDB> {

    /**
     * When no row matches, the Single fails instead of emitting, which is how Room's RxJava
     * support treats an empty single-row result.
     */
    @Query("SELECT * FROM company_table WHERE companyServerId = :id")
    override fun getById(
        id: String
    ): Single<CompanyDB>

    @Query("SELECT * FROM company_table WHERE companyServerId = :id")
    override fun getByIdSync(
        id: String
    ): CompanyDB

    @Query("SELECT * FROM company_table")
    override fun getAll(): Single<List<CompanyDB>>

    /**
     * With REPLACE, an existing row whose key clashes with the new one is deleted and replaced
     * instead of the insert failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    override fun insertSync(
        model: CompanyDB
    )
    
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertSync(
        models: List<CompanyDB>
    )

    @Update(onConflict = OnConflictStrategy.REPLACE)
    override fun updateSync(
        model: CompanyDB
    )
    
    @Delete
    override fun deleteSync(
        model: CompanyDB
    )
    
    @Query("DELETE FROM company_table")
    override fun deleteAllSync()
}

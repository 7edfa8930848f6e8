/*
 * Room data access for customer_notes_table: lookups by noteServerId, per-customer listings by
 * customerId, blocking writes that overwrite on conflict, and a raw query whose SQL the caller
 * builds.
 */
package com.zenlalin.sunamiandroid.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.RawQuery
import androidx.room.Update
import androidx.sqlite.db.SimpleSQLiteQuery

import com.zenlalin.sunamiandroid.database.models.note.NoteDB

import io.reactivex.Single

/** Для доступа к заметкам. */
@Dao
interface NoteDao: DaoMarker<NoteDB> {

    @Query("SELECT * FROM customer_notes_table WHERE noteServerId = :id")
    override fun getById(
        id: String
    ): Single<NoteDB>

    @Query("SELECT * FROM customer_notes_table WHERE noteServerId = :id")
    override fun getByIdSync(
        id: String
    ): NoteDB

    /**
     * There is no ORDER BY, so SQLite decides which rows fill the limit; in SQLite a negative
     * limit removes the cap.
     */
    @Query("SELECT * FROM customer_notes_table WHERE customerId = :id LIMIT :limit")
    fun getByCustomerId(
        id: String,
        limit: Int
    ): Single<List<NoteDB>>

    @Query("SELECT * FROM customer_notes_table WHERE customerId = :id")
    fun getByCustomerIdSync(
        id: String
    ): List<NoteDB>

    @Query("SELECT * FROM customer_notes_table")
    override fun getAll(): Single<List<NoteDB>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    override fun insertSync(
        model: NoteDB
    )

    @Update(onConflict = OnConflictStrategy.REPLACE)
    override fun updateSync(
        model: NoteDB
    )

    @Delete
    override fun deleteSync(
        model: NoteDB
    )

    @Query("DELETE FROM customer_notes_table")
    override fun deleteAllSync()
    
    /**
     * Room maps each result column to a NoteDB field by name, so the caller's SQL must select
     * columns that match NoteDB.
     */
    @RawQuery
    fun queryList(query: SimpleSQLiteQuery): Single<List<NoteDB>>
    
}

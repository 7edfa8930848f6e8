/*
 * Room access to UserDB rows keyed by server_id, implementing the DaoMarker contract with
 * replace-on-conflict inserts and updates, deletes, a list insert and a nullable blocking lookup.
 */
package com.zenlalin.sunamiandroid.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.zenlalin.sunamiandroid.database.models.user.UserDB

import io.reactivex.Single

/**
 * <h3>UserDao</h3>
 *
 * Room DB user dao interface
 *
 * Annotated is [@Dao] Room annotation
 */
@Dao
interface UserDao : DaoMarker<UserDB> {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    override fun insertSync(model: UserDB)

    @Query("SELECT * FROM UserDB")
    override fun getAll(): Single<List<UserDB>>

    @Query("SELECT * FROM UserDB WHERE server_id = :id")
    override fun getById(id: String): Single<UserDB>

    /**
     * Returns null when no row has this server_id; a null id matches nothing, since SQL equality
     * with NULL is never true.
     */
    @Query("SELECT * FROM UserDB WHERE server_id = :id")
    fun getByIdSync(id: String?): UserDB?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertSync(models : List<UserDB>)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    override fun updateSync(model: UserDB)

    @Delete
    override fun deleteSync(model: UserDB)
    @Query("DELETE FROM UserDB")
    override fun deleteAllSync()
}

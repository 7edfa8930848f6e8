/*
 * Room data access for image_table: key lookups and listings, single and bulk inserts that
 * overwrite on conflict, and deletes filtered on the image_type column.
 */
package com.zenlalin.sunamiandroid.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

import com.zenlalin.sunamiandroid.database.models.image.ImageDB
import com.zenlalin.sunamiandroid.enums.ImageType

import io.reactivex.Single

/** Для доступа к изображениям. */
@Dao
interface ImageDao: DaoMarker<ImageDB> {

    @Query("SELECT * FROM image_table WHERE imageServerId = :id")
    override fun getById(
        id: String
    ): Single<ImageDB>

    @Query("SELECT * FROM image_table WHERE imageServerId = :id")
    override fun getByIdSync(
        id: String
    ): ImageDB

    @Query("SELECT * FROM image_table")
    override fun getAll(): Single<List<ImageDB>>

    /**
     * Compares the argument with the image_type column and returns every image whose image_type
     * equals it; a value with no match gives an empty list rather than an error.
     */
    @Query("SELECT * FROM image_table WHERE image_type = :id")
    fun getByCustomerId(
        id: String
    ): Single<List<ImageDB>>

    @Query("SELECT * FROM image_table WHERE image_type = :id")
    fun getByCustomerIdSync(
        id: String
    ): List<ImageDB>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    override fun insertSync(
        model: ImageDB
    )

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertSync(
        models: List<ImageDB>
    )

    @Update(onConflict = OnConflictStrategy.REPLACE)
    override fun updateSync(
        model: ImageDB
    )

    @Delete
    override fun deleteSync(
        model: ImageDB
    )

    @Query("DELETE FROM image_table")
    override fun deleteAllSync()
    
    /**
     * Removes every image whose image_type equals the argument; the next method narrows the delete
     * further by also matching the type column.
     */
    @Query("DELETE FROM image_table WHERE image_type = :id")
    fun deleteByCustomerId(
        id: String
    )
    
    @Query("DELETE FROM image_table WHERE image_type = :id AND type = :type")
    fun deleteByCustomerIdAndImageType(
        id: String,
        type: ImageType
    )
    
}

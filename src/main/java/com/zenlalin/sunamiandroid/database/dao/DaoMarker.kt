/*
 * Shared contract that each DAO here implements for one entity type: asynchronous reads as RxJava
 * Single, plus blocking calls marked by the Sync suffix.
 */
package com.zenlalin.sunamiandroid.database.dao

import io.reactivex.Single

interface DaoMarker<ModelType> {
    
    fun getById(
        id: String
    ): Single<ModelType>
    
    fun getByIdSync(
        id: String
    ): ModelType
    
    fun getAll(): Single<List<ModelType>>
    
    fun insertSync(
        model: ModelType
    )
    
    fun updateSync(
        model: ModelType
    )
    
    fun deleteSync(
        model: ModelType
    )
    
    fun deleteAllSync()
}

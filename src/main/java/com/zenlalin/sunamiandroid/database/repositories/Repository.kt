/*
 * Generic storage contract for one model type, whose reads and writes return RxJava Singles,
 * alongside one blocking bulk delete.
 */
package com.zenlalin.sunamiandroid.database.repositories

import io.reactivex.Single
import io.reactivex.SingleTransformer

interface Repository<ModelType> {
    fun getAll(): Single<List<ModelType>>
    fun getById(id: String): Single<ModelType>

    fun insert(model: ModelType): Single<ModelType>
    fun insert(models: List<ModelType>): Single<List<ModelType>>
    fun update(model: ModelType): Single<ModelType>
    fun delete(model: ModelType): Single<ModelType>

    fun deleteAll(): Single<Unit>
    /**
     * Blocking counterpart of deleteAll, which returns no Single to subscribe to.
     */
    fun deleteAllSync()

    fun insertTransformer(): SingleTransformer<ModelType, ModelType>
}

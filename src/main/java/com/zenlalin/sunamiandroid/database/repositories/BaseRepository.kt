package com.zenlalin.sunamiandroid.database.repositories

import com.zenlalin.sunamiandroid.converters.Converter
import com.zenlalin.sunamiandroid.database.dao.DaoMarker
import io.reactivex.Single
import io.reactivex.SingleTransformer

/**
 * Subclasses supply the converter and dao; every operation here maps between ModelType and DBModel
 * through them.
 */
abstract class BaseRepository<ModelType, DBModel, DaoType : DaoMarker<DBModel>> : Repository<ModelType> {
    /**
     * Retrieves the repository's converter
     */
    protected abstract val converter: Converter<ModelType, DBModel>

    /**
     * Retrieves the repository's Dao
     */
    protected abstract val dao: DaoType

    /**
     * Retrieves all the information corresponding to a certain table defined by its Model
     */
    override fun getAll(): Single<List<ModelType>> =
        dao.getAll().map { converter.convertListOutToIn(it) }

    /**
     * Retrieves a certain [ModelType] by Id
     * @param id: Id of the object to be retrieved
     */
    override fun getById(id: String): Single<ModelType> =
        dao.getById(id).map { converter.convertOutToIn(it) }

    /**
     * Inserts a single object to the table defined by its Model
     * @param model: Object that will be inserted
     */
    override fun insert(model: ModelType): Single<ModelType> =
        converter.convertInToOutRx(model)
            .doOnSuccess { dao.insertSync(it) }
            .map { model }

    /**
     * Inserts a list of objects to the table defined by its Model
     * @param models: List of objects that will be inserted
     */
    override fun insert(models: List<ModelType>): Single<List<ModelType>> {
        // Rows are inserted one by one inside map, so a failure midway leaves earlier rows stored
        // and errors the Single.
        return converter.convertListInToOutRx(models)
            .map { it.forEach { entity -> dao.insertSync(entity) } }
            .map { models }
    }

    /**
     * Updates a certain object in the database defined by its Model
     * @param model: Object that will be updated
     */
    override fun update(model: ModelType): Single<ModelType> =
        converter.convertInToOutRx(model)
            .doOnSuccess { dao.updateSync(it) }
            .map { model }

    /**
     * Deletes a certain object in the database defined by its Model
     * @param model: Object that will be deleted
     */
    override fun delete(model: ModelType): Single<ModelType> =
        Single.just(model).doOnSuccess { dao.deleteSync(converter.convertInToOut(it)) }

    /**
     * Deletes all the elements corresponding to a certain table defined by its Model
     */
    override fun deleteAll(): Single<Unit> = Single.fromCallable{dao.deleteAllSync()}

    /**
     * Deletes all the elements corresponding to a certain table defined by its Model
     */
    override fun deleteAllSync() { dao.deleteAllSync() }

    /**
     * Transformer that inserts each emitted item into the database
     */
    override fun insertTransformer(): SingleTransformer<ModelType, ModelType> =
        SingleTransformer { single ->
            single.flatMap { item -> insert(item) }
        }


    /**
     * Builds an OR-joined LIKE filter; pass needOr = false for the first term so the clause does
     * not start with OR.
     */
    protected fun StringBuilder.appendLike(column: String, word: String, needOr: Boolean = true) {
        if(needOr) append(" OR ")
        // Single quotes are doubled so the word stays inside the SQL string literal
        val escapedWord = word.replace("'", "''")
        // Percent signs and underscores in word are not escaped, so they still act as LIKE
        // wildcards.
        append("($column LIKE '%$escapedWord%')")
    }
}

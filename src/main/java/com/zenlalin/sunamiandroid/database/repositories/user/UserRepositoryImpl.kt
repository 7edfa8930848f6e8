/*
 * Persists User models through the converter and DAO given to BaseRepository, adding
 * insert-or-update in reactive and blocking forms; only the reactive form reads the stored row
 * back.
 */
package com.zenlalin.sunamiandroid.database.repositories.user

import com.zenlalin.sunamiandroid.database.converters.user.UserDBConverter
import com.zenlalin.sunamiandroid.database.dao.UserDao
import com.zenlalin.sunamiandroid.database.models.user.UserDB
import com.zenlalin.sunamiandroid.database.repositories.BaseRepository
import com.zenlalin.sunamiandroid.models.user.User
import io.reactivex.Single

class UserRepositoryImpl(
    override val converter: UserDBConverter,
    override val dao: UserDao
) : BaseRepository<User, UserDB, UserDao>(), UserRepository {

    /**
     * Converts the model to its database form, inserts it, then reads the row back by the model's
     * id, so the emitted User reflects what the DAO stored.
     */
    override fun insertOrUpdate(model: User): Single<User> {
        val id = model.id
        return converter.convertInToOutRx(model).map {
            dao.insertSync(it)
            dao.getByIdSync(id)
        }.map {
            converter.convertOutToIn(it)
        } ?: Single.just(model)
    }

    /**
     * Blocking variant: writes the converted row and returns the given model unchanged, without
     * reading it back from the DAO.
     */
    override fun insertOrUpdateSync(model: User): User {
        val db = converter.convertInToOut(model)
        dao.insertSync(db)
        return model
    }
}

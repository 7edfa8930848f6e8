/*
 * Extends the generic User repository with insert-or-update operations, one returning an Rx Single
 * and one running synchronously.
 */
package com.zenlalin.sunamiandroid.database.repositories.user

import com.zenlalin.sunamiandroid.database.repositories.Repository
import com.zenlalin.sunamiandroid.models.user.User
import io.reactivex.Single

interface UserRepository: Repository<User> {
    fun insertOrUpdate(model: User): Single<User>
    fun insertOrUpdateSync(model: User): User
}

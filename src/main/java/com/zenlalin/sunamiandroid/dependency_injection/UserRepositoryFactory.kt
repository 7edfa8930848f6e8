/*
 * Assembles a UserRepositoryImpl from two untagged Kodein bindings, the user DB converter and the
 * user DAO.
 */
package com.zenlalin.sunamiandroid.dependency_injection

import com.zenlalin.sunamiandroid.database.repositories.user.UserRepositoryImpl
import org.kodein.di.TT
import org.kodein.di.bindings.NoArgSimpleBindingKodein

/**
 * A factory of UserRepository
 */
object UserRepositoryFactory : ((NoArgSimpleBindingKodein<*>) -> UserRepositoryImpl) {
    override fun invoke(singleton: NoArgSimpleBindingKodein<*>): UserRepositoryImpl {
        // Arguments are positional, converter first and DAO second, so reordering them changes
        // which constructor parameter each fills.
        return UserRepositoryImpl(
            singleton.dkodein.Instance(
                tag = null,
                type = TT(UserDBConverterReference())
            ),
            singleton.dkodein.Instance(
                tag = null,
                type = TT(UserDaoReference())
            )
        )
    }
}

/*
 * Builds a UserDao for a Kodein binding by resolving the untagged SunamiDatabase binding and
 * passing that database to createUserDao.
 */
package com.zenlalin.sunamiandroid.dependency_injection

import com.zenlalin.sunamiandroid.database.SunamiDatabase
import com.zenlalin.sunamiandroid.database.dao.UserDao
import org.kodein.di.TT
import org.kodein.di.bindings.NoArgSimpleBindingKodein

/**
 * A factory of UserDao
 */
object UserDaoFactory : ((NoArgSimpleBindingKodein<*>) -> UserDao) {
    override fun invoke(singleton: NoArgSimpleBindingKodein<*>): UserDao {
        // If no untagged SunamiDatabase binding exists, resolution fails here before the DAO is
        // built.
        val database: SunamiDatabase =
            singleton.dkodein.Instance(
                tag = null,
                type = TT(SunamiDatabaseReference())
            )
        return createUserDao(database)
    }
}

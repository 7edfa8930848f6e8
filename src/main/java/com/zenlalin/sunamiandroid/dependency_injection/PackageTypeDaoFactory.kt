/*
 * Builds a PackageTypeDao for a Kodein binding by resolving the untagged SunamiDatabase binding
 * and passing that database to createPackageTypeDao.
 */
package com.zenlalin.sunamiandroid.dependency_injection

import com.zenlalin.sunamiandroid.database.SunamiDatabase
import com.zenlalin.sunamiandroid.database.dao.PackageTypeDao
import org.kodein.di.TT
import org.kodein.di.bindings.NoArgSimpleBindingKodein

/**
 * A factory of PackageTypeDao
 */
object PackageTypeDaoFactory : ((NoArgSimpleBindingKodein<*>) -> PackageTypeDao) {
    override fun invoke(singleton: NoArgSimpleBindingKodein<*>): PackageTypeDao {
        // If no untagged SunamiDatabase binding exists, resolution fails here before the DAO is
        // created.
        val database: SunamiDatabase =
            singleton.dkodein.Instance(
                tag = null,
                type = TT(SunamiDatabaseReference())
            )
        return createPackageTypeDao(database)
    }
}

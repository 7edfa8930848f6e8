/*
 * Binds Company to its database form CompanyDB through BaseRepository by supplying the converter
 * and dao it declares for overriding. The class adds no members of its own.
 */
package com.zenlalin.sunamiandroid.database.repositories.company

import com.zenlalin.sunamiandroid.database.converters.company.CompanyDBConverter
import com.zenlalin.sunamiandroid.database.dao.CompanyDao
import com.zenlalin.sunamiandroid.database.models.company.CompanyDB
import com.zenlalin.sunamiandroid.database.repositories.BaseRepository
import com.zenlalin.sunamiandroid.models.company.Company

class CompanyRepositoryImpl(
        override val converter: CompanyDBConverter,
        override val dao: CompanyDao) : BaseRepository<Company, CompanyDB, CompanyDao>(),
        CompanyRepository {
}

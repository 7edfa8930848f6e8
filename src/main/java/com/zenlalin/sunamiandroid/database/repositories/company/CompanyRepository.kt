/*
 * Declares the repository contract for Company models, adding nothing beyond Repository.
 */
package com.zenlalin.sunamiandroid.database.repositories.company

import com.zenlalin.sunamiandroid.database.repositories.Repository
import com.zenlalin.sunamiandroid.models.company.Company

interface CompanyRepository : Repository<Company> {
}

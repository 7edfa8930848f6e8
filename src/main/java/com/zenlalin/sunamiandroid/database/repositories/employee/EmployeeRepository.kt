/*
 * Declares the Employee repository contract, adding a search query paged by limit and offset.
 */
package com.zenlalin.sunamiandroid.database.repositories.employee

import com.zenlalin.sunamiandroid.database.repositories.Repository
import com.zenlalin.sunamiandroid.models.employee.Employee

import io.reactivex.Single

interface EmployeeRepository : Repository<Employee> {
    fun getByFilter(search: String, limit: Int, offset: Int): Single<List<Employee>>
}

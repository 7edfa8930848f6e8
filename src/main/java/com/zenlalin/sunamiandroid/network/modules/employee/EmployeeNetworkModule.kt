/*
 * Declares employee lookups by id and a paged search. By default the search returns 50 items from
 * offset 0, and a null isAvailableForCustomers applies no availability filter.
 */
package com.zenlalin.sunamiandroid.network.modules.employee

import com.zenlalin.sunamiandroid.models.employee.Employee
import com.zenlalin.sunamiandroid.network.modules.NetworkModule
import io.reactivex.Single

interface EmployeeNetworkModule : NetworkModule<Employee> {
    fun getEmployeeById(id: String): Single<Employee>

    fun getByFilter(
        search: String,
        limit: Int = 50,
        offset: Int = 0,
        isAvailableForCustomers: Boolean? = null
    ): Single<List<Employee>>
}

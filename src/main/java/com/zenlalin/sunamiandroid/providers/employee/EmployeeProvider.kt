/*
 * Contract for employee lookup. The two queries return DataResult-wrapped Singles, while
 * getMyEmployee builds an Employee synchronously from a User.
 */
package com.zenlalin.sunamiandroid.providers.employee

import com.zenlalin.sunamiandroid.models.employee.Employee
import com.zenlalin.sunamiandroid.models.user.User
import com.zenlalin.sunamiandroid.no_network.DataResult
import com.zenlalin.sunamiandroid.providers.Provider

import io.reactivex.Single

interface EmployeeProvider: Provider<Employee> {

    fun getEmployeeById(id: String): Single<DataResult<Employee>>

    /**
     * limit defaults to 5 and offset to 0.
     */
    fun getByFilter(
            search: String,
            limit: Int = 5,
            offset: Int = 0,
            isAvailableForCustomers: Boolean? = null
    ): Single<DataResult<List<Employee>>>

    fun getMyEmployee(user: User): Employee
}

/*
 * Serves employee lookups by sending each EmployeeApi call through parseSingleError, then
 * mapWithData, then EmployeeDtoConverter, in that order.
 */
package com.zenlalin.sunamiandroid.network.modules.employee

import com.zenlalin.sunamiandroid.models.employee.Employee
import com.zenlalin.sunamiandroid.network.api.EmployeeApi
import com.zenlalin.sunamiandroid.network.converters.employee.EmployeeDtoConverter
import com.zenlalin.sunamiandroid.network.models.employee.EmployeeDto
import com.zenlalin.sunamiandroid.network.modules.BaseModule
import com.zenlalin.sunamiandroid.network.requests.EmployeeSearchFilterRequest
import io.reactivex.Single

class EmployeeNetworkModuleImpl(
    override val api: EmployeeApi,
    override val converter: EmployeeDtoConverter
) : BaseModule<EmployeeApi, EmployeeDto, Employee>(),
    EmployeeNetworkModule {
    override fun getEmployeeById(id: String): Single<Employee> {
        // Only errors from the api call pass through parseSingleError. Failures in mapWithData or
        // the converter come later in the chain and reach the subscriber unchanged.
        return api.getEmployeeById(id)
            .parseSingleError()
            .mapWithData()
            .map { converter.convertInToOut(it) }
    }

    /**
     * Default values come from the interface, since a Kotlin override cannot redeclare them.
     */
    override fun getByFilter(
        search: String,
        limit: Int,
        offset: Int,
        isAvailableForCustomers: Boolean?
    ): Single<List<Employee>> {
        // The request takes limit, offset, search, isAvailableForCustomers by position. This order
        // differs from this method's parameters, so swapping them here would pass wrong values
        // unnoticed.
        return api.getByFilter(
            EmployeeSearchFilterRequest(
                limit,
                offset,
                search,
                isAvailableForCustomers
            )
        )
            .parseSingleError()
            .mapWithData()
            .map { converter.convertListInToOut(it) }
    }
}

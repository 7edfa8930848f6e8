/*
 * Employee provider that calls the network module, passes what it returns through the repository,
 * and falls back to repository reads on network or server errors via BaseProvider's
 * onNetworkErrorResumeNext. getMyEmployee touches neither source.
 */
package com.zenlalin.sunamiandroid.providers.employee

import com.zenlalin.sunamiandroid.R
import com.zenlalin.sunamiandroid.database.repositories.employee.EmployeeRepository
import com.zenlalin.sunamiandroid.getStringApp
import com.zenlalin.sunamiandroid.models.employee.Employee
import com.zenlalin.sunamiandroid.models.user.User
import com.zenlalin.sunamiandroid.network.modules.employee.EmployeeNetworkModule
import com.zenlalin.sunamiandroid.no_network.DataResult
import com.zenlalin.sunamiandroid.providers.BaseProvider

import io.reactivex.Single

class EmployeeProviderImpl(
        override val networkModule: EmployeeNetworkModule,
        override val repository: EmployeeRepository
): EmployeeProvider, BaseProvider<Employee>() {


    override fun getEmployeeById(id: String): Single<DataResult<Employee>> =
            getEmployeeByIdOnline(id)
                    .onNetworkErrorResumeNext(getEmployeeByIdOffline(id))


    /**
     * The local fallback receives only search, limit and offset, so isAvailableForCustomers plays
     * no part in offline results.
     */
    override fun getByFilter(
            search: String,
            limit: Int,
            offset: Int,
            isAvailableForCustomers: Boolean?
    ): Single<DataResult<List<Employee>>> =
            getByFilterOnline(search, limit, offset, isAvailableForCustomers)
                    .onNetworkErrorResumeNext(
                            repository.getByFilter(search, limit, offset)
                    )

    /**
     * Built only from the User, with no I/O: the User's id and email, the string resource
     * show_only_my_customers and an empty string, with the remaining arguments null, empty or
     * false.
     */
    override fun getMyEmployee(user: User): Employee = Employee(
            user.id,
            user.email,
            getStringApp(R.string.show_only_my_customers),
            "",
            user.userRole,
            null,
            null,
            emptyList(),
            null,
            null,
            null,
            null,
            null,
            null,
            false
    )


    /**
     * Because of flatMap, the emitted list is whatever repository.insert emits, and an error from
     * insert fails this online Single.
     */
    private fun getByFilterOnline(
            search: String,
            limit: Int,
            offset: Int,
            isAvailableForCustomers: Boolean?
    ): Single<List<Employee>> =
            networkModule
                    .getByFilter(search, limit, offset, isAvailableForCustomers)
                    .flatMap { repository.insert(it) }

    /**
     * The repository's insertTransformer is composed onto the request, so the insert step runs
     * inside this Single before the value is emitted.
     */
    private fun getEmployeeByIdOnline(id: String): Single<Employee> =
            networkModule
                    .getEmployeeById(id)
                    .compose(repository.insertTransformer())

    private fun getEmployeeByIdOffline(id: String): Single<Employee> =
            repository.getById(id)
}

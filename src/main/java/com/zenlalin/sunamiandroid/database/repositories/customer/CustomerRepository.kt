/*
 * Declares the Customer repository contract on top of Repository. It adds phone lookups, email and
 * identity counts, and a filtered query with many parameters, each returned as an RxJava Single.
 */
package com.zenlalin.sunamiandroid.database.repositories.customer

import com.zenlalin.sunamiandroid.database.repositories.Repository
import com.zenlalin.sunamiandroid.enums.CustomerSortField
import com.zenlalin.sunamiandroid.enums.SortType
import com.zenlalin.sunamiandroid.models.customer.Customer
import com.zenlalin.sunamiandroid.server_enums.models.EnumItem

import io.reactivex.Single

import org.joda.time.DateTime

interface CustomerRepository : Repository<Customer> {
    fun checkPhonesForExistence(phones: List<String>): Single<List<String>>
    /**
     * Each Except variant takes the same input as its plain form plus a customer id.
     */
    fun checkPhonesForExistenceExcept(phoneList: List<String>, exceptionCustomerId: String): Single<List<String>>
    /**
     * Email and identity accept null in both the plain and the Except forms.
     */
    fun countAllWithEmail(email: String?): Single<Int>
    fun countAllWithEmailExcept(email: String?, exceptionCustomerId: String): Single<Int>
    fun countAllWithIdentity(identity: String?): Single<Int>
    fun countAllWithIdentityExcept(identity: String?, exceptionCustomerId: String): Single<Int>
    /**
     * Nullable criteria such as employeeId, fromDate, toDate and shouldBeOnlySubordinate sit
     * beside required ones like search, companyId and the sort field and direction.
     */
    fun getByFilter(
            search: String,
            minRate: Int,
            maxRate: Int,
            employeeId: String?,
            customerFlags: List<EnumItem>,
            customerStatuses: List<EnumItem>,
            productStatuses: List<EnumItem>,
            sortBy: CustomerSortField,
            sortType: SortType,
            shouldBeOnlySubordinate: Boolean?,
            companyId: String,
            fromDate: DateTime?,
            toDate: DateTime?,
            excludeSnoozed: Boolean
    ): Single<List<Customer>>
}

/*
 * Declares the payment data source: the list of payment types, and one employee's payments
 * filtered, paged by limit and offset, and sorted by a field and direction, each delivered as an
 * RxJava Single.
 */
package com.zenlalin.sunamiandroid.providers.payment

import com.zenlalin.sunamiandroid.enums.EmployeePaymentSortField
import com.zenlalin.sunamiandroid.enums.EmployeePaymentType
import com.zenlalin.sunamiandroid.enums.SortType
import com.zenlalin.sunamiandroid.models.payment.Payment
import com.zenlalin.sunamiandroid.models.payment_type.PaymentType
import com.zenlalin.sunamiandroid.providers.Provider

import io.reactivex.Single

import org.joda.time.DateTime

interface PaymentProvider : Provider<Payment> {
    fun getAllPaymentTypes(): Single<List<PaymentType>>

    fun getEmployeePayments(
        employeeId: String?,
        limit: Int,
        offset: Int,
        searchQuery: String,
        fromDate: DateTime?,
        toDate: DateTime?,
        paymentTypeId: String?,
        employeePaymentType: EmployeePaymentType,
        sortBy: EmployeePaymentSortField,
        sortType: SortType
    ): Single<List<Payment>>
}

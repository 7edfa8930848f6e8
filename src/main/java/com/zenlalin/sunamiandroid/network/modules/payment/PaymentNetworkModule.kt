/*
 * Declares the payment-side network contract: fetch every payment type, and fetch a filtered,
 * paged and sorted list of payments for an employee, each delivered as an RxJava Single.
 */
package com.zenlalin.sunamiandroid.network.modules.payment

import com.zenlalin.sunamiandroid.enums.EmployeePaymentSortField
import com.zenlalin.sunamiandroid.enums.EmployeePaymentType
import com.zenlalin.sunamiandroid.enums.SortType
import com.zenlalin.sunamiandroid.models.payment.Payment
import com.zenlalin.sunamiandroid.models.payment_type.PaymentType
import com.zenlalin.sunamiandroid.network.modules.NetworkModule
import io.reactivex.Single
import org.joda.time.DateTime

interface PaymentNetworkModule : NetworkModule<Payment> {

    fun getAllPaymentTypes(): Single<List<PaymentType>>

    /**
     * The nullable employeeId, dates and paymentTypeId let callers leave those filters unset,
     * while limit and offset page the results.
     */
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

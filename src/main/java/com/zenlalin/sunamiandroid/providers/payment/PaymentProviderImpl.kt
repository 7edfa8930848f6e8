/*
 * Serves payments and payment types from the payment network module, with a local repository used
 * only for payment types. Employee payments pass straight through from the network. Payment types
 * are cached on success, read back from the cache on failure, and in both cases get an extra "All"
 * entry at the front for choosing no filter.
 */
package com.zenlalin.sunamiandroid.providers.payment

import com.zenlalin.sunamiandroid.database.repositories.payment_type.PaymentTypeRepository
import com.zenlalin.sunamiandroid.enums.EmployeePaymentSortField
import com.zenlalin.sunamiandroid.enums.EmployeePaymentType
import com.zenlalin.sunamiandroid.enums.SortType
import com.zenlalin.sunamiandroid.models.payment.Payment
import com.zenlalin.sunamiandroid.models.payment_type.PaymentType
import com.zenlalin.sunamiandroid.network.modules.payment.PaymentNetworkModule
import com.zenlalin.sunamiandroid.providers.BaseNetworkProvider

import io.reactivex.Single

import org.joda.time.DateTime

class PaymentProviderImpl(
    override val networkModule: PaymentNetworkModule,
    private val paymentTypeRepository: PaymentTypeRepository
) : BaseNetworkProvider<Payment>(), PaymentProvider {

    override fun getEmployeePayments(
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
    ): Single<List<Payment>> {
        // Forwards every argument unchanged; nothing here stores the payments locally.
        return networkModule.getEmployeePayments(
            employeeId,
            limit,
            offset,
            searchQuery,
            fromDate,
            toDate,
            paymentTypeId,
            employeePaymentType,
            sortBy,
            sortType
        )
    }

    override fun getAllPaymentTypes(): Single<List<PaymentType>> {
        // Runs in this order: fetch, clear the cached types, insert the fresh list, then prepend
        // "All". onErrorResumeNext sits after the delete and the insert, so a failure there also
        // falls back to whatever getAll returns. Because "All" is added last, it is never written
        // to the repository. For example, a fetch of [Cash, Card] yields [All, Cash, Card], and
        // the cache holds only Cash and Card.
        return networkModule.getAllPaymentTypes()
            .doOnSuccess { paymentTypeRepository.deleteAllSync() }
            .flatMap { paymentTypeRepository.insert(it) }
            .onErrorResumeNext { paymentTypeRepository.getAll() }
            .map {
                // The list is copied into a mutable one so that the repository's or network's list
                // is not altered in place.
                it.toMutableList().apply {
                    add(0, getAllSelection())
                }
            }
    }

    /**
     * Builds a new placeholder on each call, with the id "NO_ID" and the label "All".
     */
    private fun getAllSelection(): PaymentType {
        return PaymentType("NO_ID", "All")
    }
}

/*
 * Loads the current user's payment history page by page for a paginated list, narrowed by a search
 * query, a date range, a payment type and sort settings held in mutable fields. Most filter and
 * sort values have a Temp copy that screens can edit. The clear methods copy some applied values
 * into those copies and reset others. Each page request reads only the applied values. Search text
 * is debounced before it is stored and the list reloaded. Payment types are fetched lazily, once
 * their LiveData gains an active observer while it holds no list.
 */
package com.zenlalin.sunamiandroid.flow.main.payment_history

import androidx.lifecycle.MutableLiveData

import com.zenlalin.sunamiandroid.dependency_injection.AppKodeinAwareDelegate
import com.zenlalin.sunamiandroid.enums.EmployeePaymentSortField
import com.zenlalin.sunamiandroid.enums.EmployeePaymentType
import com.zenlalin.sunamiandroid.enums.SortType
import com.zenlalin.sunamiandroid.flow.base.list_fragment.BasePaginationViewModel
import com.zenlalin.sunamiandroid.models.payment.Payment
import com.zenlalin.sunamiandroid.models.payment_type.PaymentType
import com.zenlalin.sunamiandroid.preferences.PreferencesManager
import com.zenlalin.sunamiandroid.providers.payment.PaymentProvider
import com.zenlalin.sunamiandroid.utils.Logger
import com.zenlalin.sunamiandroid.utils.RxUtils
import com.zenlalin.sunamiandroid.utils.toSingle
import com.zenlalin.sunamiandroid.utils.transformIoToMain

import io.reactivex.Single
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

import org.joda.time.DateTime
import org.kodein.di.KodeinAware
import org.kodein.di.generic.instance

class PaymentHistoryViewModel : BasePaginationViewModel<Payment>(), KodeinAware by AppKodeinAwareDelegate {

    private val paymentProvider: PaymentProvider by instance()
    private val preferencesManager: PreferencesManager by instance()

    // Filter
    var fromDate: DateTime? = null
    var toDate: DateTime? = null
    var paymentType: PaymentType? = null

    // For changes
    var fromDateTemp: DateTime? = null
    var toDateTemp: DateTime? = null
    var paymentTypeTemp: PaymentType? = null

    // Filter
    val isSearchLoadingLiveData = MutableLiveData<Boolean>()
    var searchQuery = ""
        private set

    // Sort
    var sortBy: EmployeePaymentSortField = EmployeePaymentSortField.NONE
    var sortType: SortType = SortType.ASC
    var employeePaymentType: EmployeePaymentType = EmployeePaymentType.ALL

    // For changes
    var sortByTemp: EmployeePaymentSortField = EmployeePaymentSortField.NONE
    var sortTypeTemp: SortType = SortType.ASC
    var employeePaymentTypeTemp: EmployeePaymentType = EmployeePaymentType.ALL

    private var searchUpdateDisposable: Disposable? = null

    /**
     * Always yields an empty list, so no locally stored payments reach the base class and rows
     * come only from getLoadSubscription.
     */
    override val localLoadSubscription: Single<List<Payment>> get() {
        return emptyList<Payment>().toSingle()
    }

    val paymentTypesLiveData = object : MutableLiveData<List<PaymentType>>() {
        override fun setValue(value: List<PaymentType>?) {
            super.setValue(value)
        }

        // Loads types only when an observer becomes active and the list is null or empty, so an
        // empty or failed result is requested again at the next activation.
        override fun onActive() {
            super.onActive()
            if (value.isNullOrEmpty()) {
                loadTypes()
            }
        }
    }

    var needToUpdate = false

    override fun getLoadSubscription(limit: Int, offset: Int): Single<List<Payment>> {
        val userId = preferencesManager.currentUser?.id
        // A type whose id is "NO_ID" is sent as null, the same as no type chosen.
        val paymentTypeId = paymentType?.id.takeIf { it != "NO_ID" }
        return paymentProvider.getEmployeePayments(
            employeeId = userId,
            limit = limit,
            offset = offset,
            searchQuery = searchQuery,
            fromDate,
            toDate,
            paymentTypeId,
            employeePaymentType = employeePaymentType,
            sortBy = sortBy,
            sortType = sortType
        )
    }

    fun requestNewSearch(query: String) {
        // Cancelling the pending timer makes only the last query in a burst load: typing "a" then
        // "ab" within 500 ms runs one load, with "ab".
        RxUtils.unsubscribeIfNotNull(searchUpdateDisposable)
        // Debounce: the search runs 500 ms after the last query change
        searchUpdateDisposable =
            Single.timer(500L, TimeUnit.MILLISECONDS)
                .transformIoToMain()
                .subscribe { _, _ ->
                    isSearchLoadingLiveData.value = true
                    searchQuery = query
                    loadData()
                }
                .addRxSubscription()
    }

    /**
     * Unlike clearData, this also empties searchQuery but keeps paymentType. Neither method
     * reloads the list.
     */
    fun clearFilter() {
        searchQuery = ""
        fromDate = null
        toDate = null
        sortBy = EmployeePaymentSortField.NONE
        sortType = SortType.ASC
        employeePaymentType = EmployeePaymentType.ALL
    }


    /**
     * Dates are copied from the applied values, while the two type fields are reset to their
     * defaults instead of copied.
     */
    fun clearOldFilterData() {
        fromDateTemp = fromDate
        toDateTemp = toDate
        paymentTypeTemp = null
        employeePaymentTypeTemp = EmployeePaymentType.ALL

    }

    fun clearOldSortData() {
        sortByTemp = sortBy
        sortTypeTemp = sortType
    }

    fun clearData() {
        fromDate = null
        toDate = null
        sortBy = EmployeePaymentSortField.NONE
        sortType = SortType.ASC
        paymentType = null
        employeePaymentType = EmployeePaymentType.ALL
    }

    /**
     * Returns true when any applied filter or sort field differs from its default. searchQuery and
     * sortType are not checked, so a DESC sort with field NONE counts as inactive.
     */
    fun isFilterActive(): Boolean {
        return !(fromDate == null && toDate == null &&
            sortBy == EmployeePaymentSortField.NONE &&
            (paymentType?.id == null || paymentType?.id == "NO_ID") &&
            employeePaymentType == EmployeePaymentType.ALL)
    }

    private fun loadTypes() {
        paymentProvider.getAllPaymentTypes()
                .transformIoToMain()
                .subscribe { types, throwable ->
                    paymentTypesLiveData.value = types
                    throwable?.let { Logger.printStackTrace(it) }
                }
                .addRxSubscription()
    }
}

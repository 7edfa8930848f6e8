/*
 * Drives a paginated customer search: a debounced query and a set of committed filter and sort
 * fields feed both the remote query (getLoadSubscription) and the local query
 * (localLoadSubscription), which the base pagination model runs. Filter and sort dialogs work on
 * the "Temp" copies, which clearOldFilterData and clearOldSortData seed from the committed values.
 * Employee suggestions use a separate debounced channel that fills employeesLiveData. loadCustomer
 * fills the shared customer holder. While needToUpdateCustomerLiveData is true, the values getter
 * copies the holder's fields onto the matching list item, and loadData resets that flag.
 */
package com.zenlalin.sunamiandroid.flow.base.search

import androidx.lifecycle.MutableLiveData

import com.zenlalin.sunamiandroid.dependency_injection.AppKodeinAwareDelegate
import com.zenlalin.sunamiandroid.enums.CustomerSortField
import com.zenlalin.sunamiandroid.enums.SortType
import com.zenlalin.sunamiandroid.flow.base.customer.CurrentCustomerHolderDelegate
import com.zenlalin.sunamiandroid.flow.base.customer.CustomerHolder
import com.zenlalin.sunamiandroid.flow.base.list_fragment.BasePaginationViewModel
import com.zenlalin.sunamiandroid.models.customer.Customer
import com.zenlalin.sunamiandroid.models.customer_short.CustomerShort
import com.zenlalin.sunamiandroid.models.employee.Employee
import com.zenlalin.sunamiandroid.network.exceptions.ReloginException
import com.zenlalin.sunamiandroid.no_network.DataResult
import com.zenlalin.sunamiandroid.preferences.PreferencesManager
import com.zenlalin.sunamiandroid.preferences.permissions.PermissionManagerDelegate
import com.zenlalin.sunamiandroid.preferences.permissions.PermissionsManager
import com.zenlalin.sunamiandroid.providers.customer.CustomerProvider
import com.zenlalin.sunamiandroid.providers.employee.EmployeeProvider
import com.zenlalin.sunamiandroid.providers.server_enums.ServerEnumProvider
import com.zenlalin.sunamiandroid.server_enums.EnumType
import com.zenlalin.sunamiandroid.server_enums.models.EnumItem
import com.zenlalin.sunamiandroid.server_enums.models.ServerEnum
import com.zenlalin.sunamiandroid.utils.Logger
import com.zenlalin.sunamiandroid.utils.RxUtils
import com.zenlalin.sunamiandroid.utils.transformIoToMain

import io.reactivex.Single
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

import org.joda.time.DateTime
import org.kodein.di.KodeinAware
import org.kodein.di.generic.instance

/**
 * currentSearchType is read only in shouldBeOnlySubordinate, where DEVICE_LINKING may narrow
 * results to subordinates.
 */
open class SearchViewModel(private val currentSearchType: SearchType = SearchType.CUSTOMERS) :
        BasePaginationViewModel<CustomerShort>(),
        CustomerHolder by CurrentCustomerHolderDelegate(),
        KodeinAware by AppKodeinAwareDelegate,
        PermissionsManager by PermissionManagerDelegate() {

    override val isLocalLoadSupported = true
    val isSearchLoadingLiveData = MutableLiveData<Boolean>()
    val isEmployeeSearchLoadingLiveData = MutableLiveData<Boolean>()
    val customerLoadLiveData = MutableLiveData<String>()
    val employeesLiveData = MutableLiveData<List<Employee>>()
    val offlineCustomerLiveData = MutableLiveData<CustomerShort>()
    /**
     * Resolved from Kodein by tag, so other components can set it. While it is true, the values
     * getter patches list items, and loadData sets it back to false.
     */
    val needToUpdateCustomerLiveData: MutableLiveData<Boolean> by instance(tag = "need_to_update_customer")

    protected val customerProvider: CustomerProvider by instance()
    private val enumProvider: ServerEnumProvider by instance()
    private val employeeProvider: EmployeeProvider by instance()
    protected val preferencesManager: PreferencesManager by instance()

    /**
     * On success the short customer is published for observers. The throwable, which is null on
     * success, is always handed to Logger.
     */
    private val onCustomerSyncResult: (cs: CustomerShort?, t: Throwable?) -> Unit = { cs, t ->
        if (cs != null) {
            offlineCustomerLiveData.value = cs
        }
        Logger.printStackTrace(t)
    }
    private val onEmployeesLoadSuccess: (DataResult<List<Employee>>) -> Unit = {
        isEmployeeSearchLoadingLiveData.value = false
        // The current user's own employee, if any, goes first in the suggestions
        this.employeesLiveData.value = ArrayList(it.data).apply { add(0, myEmployeeSelection ?: return@apply) }.toList()
    }
    /**
     * Suggestions become null rather than empty on failure, and a ReloginException is only logged,
     * with no alert shown.
     */
    private val onEmployeesLoadError: (Throwable) -> Unit = {
        employeesLiveData.value = null
        isEmployeeSearchLoadingLiveData.value = false
        Logger.printStackTrace(it)
        if (it !is ReloginException) {
            showAlert(processErrorToMessage(it))
        }
    }
    /**
     * Loads the enums on the first activation that finds no value. If loading fails the value
     * stays null, so the next activation tries again.
     */
    val customerEnumsLiveData = object : MutableLiveData<Map<EnumType, ServerEnum>>() {
        override fun onActive() {
            super.onActive()
            if (value == null) {
                loadEnums()
            }
        }
    }
    /**
     * The holder is filled before the id is published, so observers reacting to the id already see
     * the new customer data.
     */
    private val onCustomerLoadSuccess: (DataResult<Customer>) -> Unit = {
        hideProgress()
        customerInfoHolder.fillWithCustomer(it.data)
        customerLoadLiveData.setValue(it.data.id)
    }
    /**
     * Null when there is no current user or when the provider returns no employee for that user.
     * In either case nothing is prepended to the suggestions.
     */
    private val myEmployeeSelection: Employee?
        get() {
            val user = preferencesManager.currentUser
            return if (user != null)
                employeeProvider.getMyEmployee(user)
            else null
        }
    /**
     * Committed search criteria; both queries read only these fields.
     */
    var searchQuery = ""
    var fromDate: DateTime? = null
    var toDate: DateTime? = null
    var minRate: Int? = null
    var maxRate: Int? = null
    var employee: Employee? = null
    var sortBy: CustomerSortField = CustomerSortField.NONE
    var sortType: SortType = SortType.ASC
    var excludeSnoozed: Boolean = false
    val customerFlags: MutableList<EnumItem> = mutableListOf()
    val customerStatuses: MutableList<EnumItem> = mutableListOf()
    val productStatuses: MutableList<EnumItem> = mutableListOf()
    /**
     * Working copies edited by the filter and sort dialogs; neither query reads them.
     */
    var fromDateTemp: DateTime? = null
    var toDateTemp: DateTime? = null
    var minRateTemp: Int? = null
    var maxRateTemp: Int? = null
    var excludeSnoozedTemp: Boolean = false
    var employeeTemp: Employee? = null
    var customerFlagsTemp: MutableList<EnumItem> = mutableListOf()
    var customerStatusesTemp: MutableList<EnumItem> = mutableListOf()
    val productStatusesTemp: MutableList<EnumItem> = mutableListOf()
    var sortByTemp: CustomerSortField = CustomerSortField.NONE
    var sortTypeTemp: SortType = SortType.ASC
    /**
     * Kept so each new request can dispose of the one still pending.
     */
    private var searchUpdateDisposable: Disposable? = null
    var needToUpdate = false
    var dataObsolete = false
    private var employeeSearchUpdateDisposable: Disposable? = null
    private var customerLoadDisposable: Disposable? = null

    /**
     * Unset rates default to the full range, so minRate = null and maxRate = null are sent as 0
     * and 100. The argument order differs from getByFilter, with the dates placed after the
     * subordinate flag.
     */
    override val localLoadSubscription: Single<List<CustomerShort>> get() {
        return customerProvider.getByFilterLocal(searchQuery, minRate ?: 0, maxRate
                ?: 100, employee?.id, customerFlags, customerStatuses, productStatuses, sortBy, sortType, shouldBeOnlySubordinate(), fromDate, toDate, excludeSnoozed)
    }

    /**
     * Each call disposes of the pending timer. Typing "a", "ab", "abc" within 500 ms therefore
     * runs one search for "abc", 500 ms after the last call. searchQuery changes only when the
     * timer fires.
     */
    fun requestNewSearch(query: String) {
        RxUtils.unsubscribeIfNotNull(searchUpdateDisposable)
        searchUpdateDisposable = addRxSubscription(Single.timer(500, TimeUnit.MILLISECONDS).transformIoToMain().subscribe { _, _ ->
            isSearchLoadingLiveData.value = true
            this.searchQuery = query
            loadData()
        })
    }

    /**
     * Only the latest customer load is kept; an earlier one still running is disposed of first.
     */
    fun loadCustomer(id: String) {
        showProgress()
        RxUtils.unsubscribeIfNotNull(customerLoadDisposable)
        customerLoadDisposable = addRxSubscription(customerProvider.getCustomer(id).transformIoToMain().subscribe(
                onCustomerLoadSuccess,
                onCommonError
        ))
    }

    /**
     * Fetches all three enum types in a single request; customerEnumsLiveData receives them as a
     * map keyed by type.
     */
    private fun loadEnums() {
        addRxSubscription(enumProvider.getEnumByTypes(EnumType.CUSTOMER_STATUS, EnumType.CUSTOMER_FLAGS, EnumType.PACKAGE_STATUS).transformIoToMain()
                .subscribe { t1, t2 ->
                    if (t1 != null) {
                        customerEnumsLiveData.value = t1
                    }
                    Logger.printStackTrace(t2)
                })
    }

    /**
     * Copies the committed filters into the working copies before editing. Rates and sort fields
     * are not copied here.
     */
    fun clearOldFilterData() {
        customerFlagsTemp.clear()
        customerFlagsTemp.addAll(customerFlags)
        customerStatusesTemp.clear()
        customerStatusesTemp.addAll(customerStatuses)
        productStatusesTemp.clear()
        productStatusesTemp.addAll(productStatuses)
        employeeTemp = employee
        fromDateTemp = fromDate
        toDateTemp = toDate
        excludeSnoozedTemp = excludeSnoozed
    }

    /**
     * Seeds the sort working copies with the committed sort.
     */
    fun clearOldSortData() {
        sortByTemp = sortBy
        sortTypeTemp = sortType
    }

    /**
     * Resets only the committed criteria. searchQuery and the Temp copies are left unchanged.
     */
    fun clearData() {
        fromDate = null
        toDate = null
        minRate = null
        maxRate = null
        customerFlags.clear()
        customerStatuses.clear()
        productStatuses.clear()
        employee = null
        sortBy = CustomerSortField.NONE
        sortType = SortType.ASC
        excludeSnoozed = false
    }

    /**
     * Returns the list's add or remove result. Adding an item already present appends a second
     * copy, and removing an item that is absent returns false.
     */
    fun updateFlags(item: EnumItem, isSelected: Boolean): Boolean {
        return if (isSelected) customerFlagsTemp.add(item) else customerFlagsTemp.remove(item)
    }

    fun updateStatuses(item: EnumItem, isSelected: Boolean): Boolean {
        return if (isSelected) customerStatusesTemp.add(item) else customerStatusesTemp.remove(item)
    }

    fun updateProductStatuses(item: EnumItem, isSelected: Boolean): Boolean {
        return if (isSelected) productStatusesTemp.add(item) else productStatusesTemp.remove(item)
    }

    /**
     * Clearing the flag first stops the values getter from patching items of the freshly loaded
     * pages with holder data.
     */
    override fun loadData() {
        needToUpdateCustomerLiveData.value = false
        super.loadData()
    }

    /**
     * Same defaults as the local query: a null minRate becomes 0 and a null maxRate becomes 100.
     */
    override fun getLoadSubscription(limit: Int, offset: Int): Single<List<CustomerShort>> {
        return customerProvider.getByFilter(limit, offset, searchQuery, fromDate, toDate, minRate
                ?: 0, maxRate
                ?: 100, employee?.id, customerFlags, customerStatuses, productStatuses, sortBy, sortType, shouldBeOnlySubordinate(), excludeSnoozed)
    }

    /**
     * Same 500 ms debounce as requestNewSearch. The loading flag turns on only when the timer
     * fires, not on every keystroke.
     */
    fun requestNewSuggestionsSearch(query: String) {
        RxUtils.unsubscribeIfNotNull(employeeSearchUpdateDisposable)
        employeeSearchUpdateDisposable = addRxSubscription(Single.timer(500, TimeUnit.MILLISECONDS).transformIoToMain().subscribe { _, _ ->
            isEmployeeSearchLoadingLiveData.value = true
            loadEmployees(query)
        })
    }

    /**
     * Disposes of only the pending timer. A loadEmployees request already started is not held by
     * this disposable, so its result can still arrive after the list is emptied.
     */
    fun cancelSuggestionsSearchRequest() {
        RxUtils.unsubscribeIfNotNull(employeeSearchUpdateDisposable)
        isEmployeeSearchLoadingLiveData.value = false
        employeesLiveData.value = emptyList()
    }

    // Applies the locally edited customer info to the matching list item
    override val values: MutableList<CustomerShort>
        get() {
            val list = super.values
            // Matches on the holder's id and patches only the first match, in place. The base list
            // therefore keeps the changes, and a null identity is stored as an empty string.
            if (needToUpdateCustomerLiveData.value == true) {
                val customer = list.firstOrNull { it.id == customerInfoHolder.id }
                customer?.let {
                    it.email = customerInfoHolder.email
                    it.identity = customerInfoHolder.identity ?: ""
                    it.firstName = customerInfoHolder.firstName
                    it.lastName = customerInfoHolder.lastName
                    it.status = customerInfoHolder.status
                    it.flags = customerInfoHolder.flags
                    it.picture = customerInfoHolder.customerAvatar
                }
            }

            return list
        }

    private fun loadEmployees(query: String) {
        addRxSubscription(employeeProvider.getByFilter(query).transformIoToMain()
                .subscribe(
                        onEmployeesLoadSuccess,
                        onEmployeesLoadError
                ))
    }

    /**
     * A filter counts as inactive when minRate is 0 or null and maxRate is 100 or null. sortType
     * and searchQuery are ignored, but any sortBy other than NONE counts as active.
     */
    fun isFilterActive(): Boolean {
        return !(fromDate == null && toDate == null && (minRate == null || minRate == 0) && (maxRate == null || maxRate == 100) &&
                employee?.id == null && customerFlags.isEmpty() && customerStatuses.isEmpty() && productStatuses.isEmpty() && sortBy == CustomerSortField.NONE &&
                !excludeSnoozed)
    }

    // Device linking without rights over other employees' products is limited to subordinates
    private fun shouldBeOnlySubordinate(): Boolean? {
        // Returns true or null, never false. Both permissions are needed to avoid the restriction:
        // lacking either one gives true for DEVICE_LINKING, and other search types always get
        // null.
        return if (!hasAllPermissions("GetProductsAssignedToAnotherEmployees", "UpdateCustomerProductsAssignedToAnotherEmployees") &&
                currentSearchType == SearchType.DEVICE_LINKING) true
        else null
    }

    /**
     * Either permission alone is enough.
     */
    fun canSeeSomeEmployees(): Boolean {
        return hasAtLeastOneOfPermissions("GetAllEmployees", "GetOwnEmployees")
    }

    /**
     * Reads the created customer from offline storage, converts it to the short form, and passes
     * the result or error to onCustomerSyncResult.
     */
    fun processCreatedCustomer(customerId: String) {
        addRxSubscription(customerProvider.getCustomerOffline(customerId).map {
            it.toShortCustomer()
        }.transformIoToMain().subscribe(onCustomerSyncResult))
    }
}

/*
 * Contract for customer data access, combining online queries, local queries and write operations.
 * Every call returns an RxJava Single except syncOfflineCustomer, which returns a nullable
 * Customer directly. Calls typed Single<DataResult<...>> carry a tag for where the data came from,
 * whereas the other Singles emit bare values. The filter and map queries take limit and offset for
 * paging, while the local filter takes neither.
 */
package com.zenlalin.sunamiandroid.providers.customer

import com.zenlalin.sunamiandroid.enums.CustomerSortField
import com.zenlalin.sunamiandroid.enums.Gender
import com.zenlalin.sunamiandroid.enums.SortType
import com.zenlalin.sunamiandroid.models.check_data.CustomerCheckData
import com.zenlalin.sunamiandroid.models.customer.Customer
import com.zenlalin.sunamiandroid.models.customer_short.CustomerShort
import com.zenlalin.sunamiandroid.no_network.DataResult
import com.zenlalin.sunamiandroid.providers.Provider
import com.zenlalin.sunamiandroid.server_enums.models.EnumItem
import com.zenlalin.sunamiandroid.views.phone_input.ContactData
import com.google.android.gms.maps.model.LatLng

import io.reactivex.Single

import org.joda.time.DateTime

interface CustomerProvider : Provider<Customer> {

    /**
     * The result is wrapped in DataResult, unlike getCustomerOffline below, which emits the bare
     * Customer.
     */
    fun getCustomer(id: String): Single<DataResult<Customer>>

    fun getCustomerOffline(id: String): Single<Customer>

    /**
     * Paged filter: offset defaults to 0 and onlySubordinate to null, so callers may omit them.
     * from, to and employeeId are nullable, while the rate bounds and the three lists are
     * required.
     */
    fun getByFilter(
            limit: Int,
            offset: Int = 0,
            search: String,
            from: DateTime?,
            to: DateTime?,
            minRate: Int,
            maxRate: Int,
            employeeId: String?,
            flags: List<EnumItem>,
            statuses: List<EnumItem>,
            productStatuses: List<EnumItem>,
            sortBy: CustomerSortField,
            sortType: SortType,
            onlySubordinate: Boolean? = null,
            excludeSnoozed: Boolean
    ): Single<List<CustomerShort>>

    /**
     * Takes the same criteria under different parameter names, but with no limit or offset. The
     * subordinate flag and the date bounds have no defaults.
     */
    fun getByFilterLocal(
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
            fromDate: DateTime?,
            toDate: DateTime?,
            excludeSnoozed: Boolean
    ): Single<List<CustomerShort>>

    /**
     * Adds nullable longitude, latitude and radius to the paged filter and drops the subordinate
     * option.
     */
    fun getByMapFilter(
            limit: Int,
            offset: Int = 0,
            search: String,
            from: DateTime?,
            to: DateTime?,
            minRate: Int,
            maxRate: Int,
            employeeId: String?,
            flags: List<EnumItem>,
            statuses: List<EnumItem>,
            productStatuses: List<EnumItem>,
            sortBy: CustomerSortField,
            sortType: SortType,
            longitude: Double?,
            latitude: Double?,
            radius: Double?,
            excludeSnoozed: Boolean
    ): Single<List<CustomerShort>>

    /**
     * The result is wrapped in DataResult. contacts is the only non-nullable input, and the
     * location is given both as a LatLng and as separate address fields.
     */
    fun createCustomer(
            identity: String?,
            email: String?,
            firstName: String?,
            lastName: String?,
            occupation: String?,
            gender: Gender?,
            contacts: List<ContactData>,
            witnessIdentity: String?,
            witnessFirstName: String?,
            witnessLastName: String?,
            witnessCountryCode: String?,
            witnessPhone: String?,
            latLng: LatLng?,
            country: String?,
            administrativeArea: String?,
            city: String?,
            postalCode: String?,
            boxAddress: String?,
            firstNote: String?
    ): Single<DataResult<Customer>>

    /**
     * Takes exactly the same parameters and return type as createCustomer.
     */
    fun createPotentialCustomer(
            identity: String?,
            email: String?,
            firstName: String?,
            lastName: String?,
            occupation: String?,
            gender: Gender?,
            contacts: List<ContactData>,
            witnessIdentity: String?,
            witnessFirstName: String?,
            witnessLastName: String?,
            witnessCountryCode: String?,
            witnessPhone: String?,
            latLng: LatLng?,
            country: String?,
            administrativeArea: String?,
            city: String?,
            postalCode: String?,
            boxAddress: String?,
            firstNote: String?
    ): Single<DataResult<Customer>>

    /**
     * Unlike the create calls, this takes the customer id, witness id, witness contact id,
     * location id and employee id, and it has no firstNote.
     */
    fun updateCustomer(
            identity: String?,
            email: String?,
            firstName: String?,
            lastName: String?,
            occupation: String?,
            gender: Gender?,
            contacts: List<ContactData>,
            witnessIdentity: String?,
            witnessFirstName: String?,
            witnessLastName: String?,
            witnessCountryCode: String?,
            witnessPhone: String?,
            witnessContactId: String?,
            latLng: LatLng?,
            country: String?,
            administrativeArea: String?,
            city: String?,
            postalCode: String?,
            boxAddress: String?,
            id: String?,
            witnessId: String?,
            locationId: String?,
            employeeId: String?
    ): Single<DataResult<Customer>>

    /**
     * Takes the given email, identity and phone numbers and returns CustomerCheckData wrapped in a
     * DataResult.
     */
    fun checkCustomer(
            email: String?,
            identity: String?,
            phoneNumbers: List<String>
    ): Single<DataResult<CustomerCheckData>>

    /**
     * Same inputs as checkCustomer, with the customer id added.
     */
    fun checkCustomerForUpdate(
            id: String?,
            email: String?,
            identity: String?,
            phoneNumbers: List<String>
    ): Single<DataResult<CustomerCheckData>>


    /**
     * status is a plain Int, and the result is a bare Customer, not a DataResult.
     */
    fun updateStatus(customerId: String?, status: Int): Single<Customer>

    /**
     * flags is a single Int, while snoozedFlagsToDurations maps Int keys to Int values.
     */
    fun updateFlags(
            customerId: String?,
            flags: Int,
            snoozedFlagsToDurations: Map<Int, Int>
    ): Single<Customer>

    fun block(customerId: String?, shouldBlock: Boolean): Single<Customer>

    /**
     * Blocking call rather than a Single; a null return is allowed.
     */
    fun syncOfflineCustomer(customerId: String): Customer?

    fun makeCashPayment(
            amount: Double,
            currencyId: String,
            customerId: String
    ): Single<String>
}

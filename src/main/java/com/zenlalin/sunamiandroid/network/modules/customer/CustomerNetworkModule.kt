/*
 * Declares the customer operations the app asks of the server, each emitting its result once as a
 * Single. Results are app models such as Customer, CustomerShort and CustomerCheckData.
 * Implementations are expected to follow the BaseModule chain of error parsing, unwrapping and
 * conversion.
 */
package com.zenlalin.sunamiandroid.network.modules.customer

import com.zenlalin.sunamiandroid.enums.CustomerSortField
import com.zenlalin.sunamiandroid.enums.Gender
import com.zenlalin.sunamiandroid.enums.SortType
import com.zenlalin.sunamiandroid.models.check_data.CustomerCheckData
import com.zenlalin.sunamiandroid.models.customer.Customer
import com.zenlalin.sunamiandroid.models.customer_short.CustomerShort
import com.zenlalin.sunamiandroid.network.modules.NetworkModule
import com.zenlalin.sunamiandroid.server_enums.models.EnumItem
import com.zenlalin.sunamiandroid.views.phone_input.ContactData
import com.google.android.gms.maps.model.LatLng
import io.reactivex.Single
import org.joda.time.DateTime

interface CustomerNetworkModule : NetworkModule<Customer> {
    fun getCustomer(id: String): Single<Customer>

    /**
     * Pages with limit and offset, where offset defaults to 0. Rate bounds, dates, employee and
     * enum lists narrow the results, and sortBy with sortType orders them. Passing null for
     * onlySubordinate, the default, leaves that filter unset.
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
     * Takes the same filters as getByFilter, but swaps onlySubordinate for optional longitude,
     * latitude and radius. Any of these three may be null.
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
     * Takes the email, identity and phone numbers to check before a customer is created.
     */
    fun checkCustomer(
        email: String?,
        identity: String?,
        phoneNumbers: List<String>
    ): Single<CustomerCheckData>

    /**
     * Takes the same inputs as checkCustomer plus the id of the customer being edited.
     */
    fun checkCustomerForUpdate(
        id: String?,
        email: String?,
        identity: String?,
        phoneNumbers: List<String>
    ): Single<CustomerCheckData>

    /**
     * Unlike createCustomer, this needs the ids of the customer, witness, location and employee
     * plus witnessContactId. It has no firstNote.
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
    ): Single<Customer>

    /**
     * Takes the same profile, witness and address fields as updateCustomer but no ids. A firstNote
     * may also be given.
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
    ): Single<Customer>

    /**
     * Emits the voucher code, or "NO_CODE" when the server returns none.
     */
    fun makeCashPayment(amount: Double, currencyId: String, customerId: String): Single<String>

    /**
     * Sends flags as a single Int. snoozedFlagsToDurations pairs Int keys with Int values. Both
     * are passed on as given.
     */
    fun updateFlags(
        customerId: String?,
        flags: Int,
        snoozedFlagsToDurations: Map<Int, Int>
    ): Single<Customer>

    /**
     * Sets a customer's status from an Int code and emits the resulting Customer.
     */
    fun updateStatus(
        customerId: String?,
        status: Int
    ): Single<Customer>

    /**
     * Takes a whole Customer held on the device and emits the Customer the server returns.
     */
    fun syncOfflineCustomer(customer: Customer): Single<Customer>

    /**
     * One call covers both values of shouldBlock and emits the resulting Customer.
     */
    fun block(
        customerId: String?,
        shouldBlock: Boolean
    ): Single<Customer>
}

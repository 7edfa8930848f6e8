/*
 * Runs the customer operations against CustomerApi. Each public method turns form arguments or a
 * domain Customer into a request object and sends it. The response then goes through the shared
 * parseSingleError and mapWithData steps, and a converter produces the domain model. Create,
 * update and offline sync all assemble the same CreateCustomerRequest from private helpers that
 * build the witness, the contact list and the location. The two list queries build almost
 * identical filter requests: one adds a subordinate switch and the other a map area.
 */
package com.zenlalin.sunamiandroid.network.modules.customer

import com.zenlalin.sunamiandroid.enums.CustomerSortField
import com.zenlalin.sunamiandroid.enums.Gender
import com.zenlalin.sunamiandroid.enums.SortType
import com.zenlalin.sunamiandroid.models.check_data.CustomerCheckData
import com.zenlalin.sunamiandroid.models.customer.Customer
import com.zenlalin.sunamiandroid.models.customer_short.CustomerShort
import com.zenlalin.sunamiandroid.network.api.CustomerApi
import com.zenlalin.sunamiandroid.network.converters.check_data.CustomerCheckDataDtoConverter
import com.zenlalin.sunamiandroid.network.converters.customer.CustomerDtoConverter
import com.zenlalin.sunamiandroid.network.converters.customer_short.CustomerShortConverter
import com.zenlalin.sunamiandroid.network.models.customer.CustomerDto
import com.zenlalin.sunamiandroid.network.modules.BaseModule
import com.zenlalin.sunamiandroid.network.requests.CashPaymentRequest
import com.zenlalin.sunamiandroid.network.requests.CheckCustomerRequest
import com.zenlalin.sunamiandroid.network.requests.Contact
import com.zenlalin.sunamiandroid.network.requests.CreateCustomerRequest
import com.zenlalin.sunamiandroid.network.requests.CustomerBlockRequest
import com.zenlalin.sunamiandroid.network.requests.CustomerFilterRequest
import com.zenlalin.sunamiandroid.network.requests.CustomerMapFilterRequest
import com.zenlalin.sunamiandroid.network.requests.Location
import com.zenlalin.sunamiandroid.network.requests.MapLocation
import com.zenlalin.sunamiandroid.network.requests.OptionsDto
import com.zenlalin.sunamiandroid.network.requests.SnoozedDto
import com.zenlalin.sunamiandroid.network.requests.SortData
import com.zenlalin.sunamiandroid.network.requests.UpdateFlagsRequest
import com.zenlalin.sunamiandroid.network.requests.UpdateStatusRequest
import com.zenlalin.sunamiandroid.network.requests.Witness
import com.zenlalin.sunamiandroid.preferences.PreferencesManager
import com.zenlalin.sunamiandroid.preferences.permissions.PermissionManagerDelegate
import com.zenlalin.sunamiandroid.preferences.permissions.PermissionsManager
import com.zenlalin.sunamiandroid.server_enums.models.EnumItem
import com.zenlalin.sunamiandroid.utils.createReadableList
import com.zenlalin.sunamiandroid.utils.formatToPhoneNumber
import com.zenlalin.sunamiandroid.utils.isNotNullOrBlank
import com.zenlalin.sunamiandroid.utils.toStringOrNullIfEmpty
import com.zenlalin.sunamiandroid.views.phone_input.ContactData
import com.google.android.gms.maps.model.LatLng

import io.reactivex.Single

import org.joda.time.DateTime

/**
 * Delegates PermissionsManager to a new PermissionManagerDelegate, which supplies the
 * hasAllPermissions check used when a customer is created. The api and converter overrides feed
 * the base module. The other three dependencies serve list results, duplicate checks and the
 * current user id.
 */
class CustomerNetworkModuleImpl(
    override val api: CustomerApi,
    override val converter: CustomerDtoConverter,
    private val customerShortConverter: CustomerShortConverter,
    private val preferencesManager: PreferencesManager,
    private val customerCheckDataDtoConverter: CustomerCheckDataDtoConverter,
) : BaseModule<CustomerApi, CustomerDto, Customer>(),
    CustomerNetworkModule,
    PermissionsManager by PermissionManagerDelegate() {

    /**
     * Builds the whole body in createCustomerRequest, which also decides the employee id from
     * permissions. firstNote reaches the server only through this path and the offline-create
     * branch of syncOfflineCustomer, because both update paths send null in that slot.
     */
    override fun createCustomer(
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
    ): Single<Customer> = api.creteCustomer(
        createCustomerRequest(
            identity,
            email,
            firstName,
            lastName,
            occupation,
            gender,
            contacts,
            witnessIdentity,
            witnessFirstName,
            witnessLastName,
            witnessCountryCode,
            witnessPhone,
            latLng,
            country,
            administrativeArea,
            city,
            postalCode,
            boxAddress,
            firstNote
        )
    )
        .parseSingleError()
        .mapWithData()
        .map { converter.convertInToOut(it) }

    /**
     * Fetches one customer by id through the same parseSingleError, mapWithData and converter
     * chain that the write calls use.
     */
    override fun getCustomer(id: String): Single<Customer> = api.getById(id)
        .parseSingleError()
        .mapWithData()
        .map { converter.convertInToOut(it) }

    /**
     * Unlike createCustomer, the caller supplies employeeId directly. The request also carries the
     * ids of the existing witness, its phone contact, each contact and the location, none of which
     * the create path sends.
     */
    override fun updateCustomer(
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
    ): Single<Customer> {
        // Unlike the create path, both witnessContactId and witnessId are passed through here.
        val witness = getWitness(
            witnessIdentity,
            witnessFirstName,
            witnessLastName,
            witnessCountryCode,
            witnessPhone,
            witnessContactId,
            witnessId
        )

        // Drops entries whose isNotEmpty is false before mapping. Each kept entry keeps its id and
        // sends fullNumber() as the number.
        val reqContacts = contacts.asSequence()
            .filter { it.isNotEmpty() }
            .map {
                Contact(
                    it.name,
                    it.fullNumber(),
                    it.isPrimary,
                    it.id
                )
            }
            .toList()

        // getLocation always returns a Location, so the request carries one even when every
        // address field and latLng is null. locationId ties it to the stored location.
        val reqLocation = getLocation(
            country,
            administrativeArea,
            city,
            postalCode,
            boxAddress,
            latLng,
            id = locationId
        )

        // The null in the eleventh slot is where syncOfflineCustomer puts firstNote. The customer
        // id goes last here and is also passed separately to updateCustomer below.
        val requestBody = CreateCustomerRequest(
            employeeId,
            email.toStringOrNullIfEmpty(),
            identity.toStringOrNullIfEmpty(),
            firstName.toStringOrNullIfEmpty(),
            lastName.toStringOrNullIfEmpty(),
            gender?.invoke(),
            occupation.toStringOrNullIfEmpty(),
            reqLocation,
            reqContacts,
            witness,
            null,
            id
        )

        return api.updateCustomer(id, requestBody)
            .parseSingleError()
            .mapWithData()
            .map { converter.convertInToOut(it) }
    }

    override fun getByFilter(
        limit: Int,
        offset: Int,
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
        onlySubordinate: Boolean?,
        excludeSnoozed: Boolean
    ): Single<List<CustomerShort>> {
        // NONE means no sort object at all. Otherwise the field name is sent with a descending
        // flag, e.g. a DESC sortType gives SortData(strNameOfField, true) and ASC gives false.
        val sortData = if (sortBy != CustomerSortField.NONE) {
            SortData(
                sortBy.strNameOfField,
                sortType == SortType.DESC
            )
        } else null

        // An empty selection is sent as a null list rather than an empty one. The same rule
        // applies to flags and product statuses below, and only each item's value string is sent.
        val statusesStrList = if (statuses.isNotEmpty()) {
            statuses.map { it.value }
        } else null

        val flagsStrList = if (flags.isNotEmpty()) {
            flags.map { it.value }
        } else null

        val productStatusesStrList = if (productStatuses.isNotEmpty()) {
            productStatuses.map { it.value }
        } else null

        // onlySubordinate may be null and is passed through unchanged, and excludeSnoozed becomes
        // excludeSnoozedFlags. The result is converted as a list by customerShortConverter, not by
        // the main converter.
        return api.getByFilter(
            CustomerFilterRequest(
                limit = limit,
                offset = offset,
                search = search,
                from = from,
                to = to,
                minRate = minRate,
                maxRate = maxRate,
                customerStatuses = statusesStrList,
                customerFlags = flagsStrList,
                productStatuses = productStatusesStrList,
                employeeId = employeeId,
                sort = sortData,
                onlySubordinate = onlySubordinate,
                excludeSnoozedFlags = excludeSnoozed
            )
        )
            .parseSingleError()
            .mapWithData()
            .map { customerShortConverter.convertListInToOut(it) }
    }

    /**
     * Email and identity go through toStringOrNullIfEmpty before sending, while phoneNumbers is
     * passed exactly as given.
     */
    override fun checkCustomer(
        email: String?,
        identity: String?,
        phoneNumbers: List<String>
    ): Single<CustomerCheckData> = api.checkCustomer(
        CheckCustomerRequest(
            email.toStringOrNullIfEmpty(),
            identity.toStringOrNullIfEmpty(),
            phoneNumbers
        )
    )
        .parseSingleError()
        .mapWithData()
        .map { customerCheckDataDtoConverter.convertInToOut(it) }

    /**
     * Same body as checkCustomer, with the customer id given as a separate argument to
     * checkCustomerForUpdate.
     */
    override fun checkCustomerForUpdate(
        id: String?,
        email: String?,
        identity: String?,
        phoneNumbers: List<String>
    ): Single<CustomerCheckData> = api.checkCustomerForUpdate(
        id,
        CheckCustomerRequest(
            email.toStringOrNullIfEmpty(),
            identity.toStringOrNullIfEmpty(),
            phoneNumbers
        )
    )
        .parseSingleError()
        .mapWithData()
        .map { customerCheckDataDtoConverter.convertInToOut(it) }

    /**
     * flags is one Int sent unchanged. Each map entry becomes one SnoozedDto in the map's own
     * order, e.g. mapOf(2 to 7) gives [SnoozedDto(flag = 2, snoozeDuration = 7)]. An empty map
     * gives an empty list inside OptionsDto, not null.
     */
    override fun updateFlags(
        customerId: String?,
        flags: Int,
        snoozedFlagsToDurations: Map<Int, Int>
    ): Single<Customer> = api.updateFlags(
        customerId,
        UpdateFlagsRequest(
            flags,
            OptionsDto(
                snoozedFlagsToDurations
                    .map { (flag, duration) ->
                        SnoozedDto(
                            flag = flag,
                            snoozeDuration = duration
                        )
                    }
            )
        )
    )
        .parseSingleError()
        .mapWithData()
        .map { converter.convertInToOut(it) }

    /**
     * The status is sent as a bare Int, and the updated customer comes back through the main
     * converter.
     */
    override fun updateStatus(customerId: String?, status: Int): Single<Customer> =
        api.updateStatus(customerId, UpdateStatusRequest(status))
            .parseSingleError()
            .mapWithData()
            .map { converter.convertInToOut(it) }

    /**
     * Blocking and unblocking use the same call; only the shouldBlock value inside
     * CustomerBlockRequest differs.
     */
    override fun block(customerId: String?, shouldBlock: Boolean): Single<Customer> =
        api.blockCustomer(customerId, CustomerBlockRequest(shouldBlock))
            .parseSingleError()
            .mapWithData()
            .map { converter.convertInToOut(it) }

    /**
     * The result is only the voucher code. When toStringOrNullIfEmpty yields null, the literal
     * NO_CODE is returned instead, so callers always get a String and must compare against that
     * text to spot a missing code.
     */
    override fun makeCashPayment(
        amount: Double,
        currencyId: String,
        customerId: String
    ): Single<String> = api.makeCashPayment(
        CashPaymentRequest(
            amount,
            currencyId,
            customerId
        )
    )
        .parseSingleError()
        .mapWithData()
        .map { it.voucherCode.toStringOrNullIfEmpty() ?: "NO_CODE" }

    /**
     * Follows the same sort and list rules as getByFilter plus a map area, and has no
     * onlySubordinate argument.
     */
    override fun getByMapFilter(
        limit: Int,
        offset: Int,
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
    ): Single<List<CustomerShort>> {
        // Kept in step with getByFilter: NONE drops sorting, and empty selections below become
        // null lists.
        val sortData = if (sortBy != CustomerSortField.NONE) {
            SortData(
                sortBy.strNameOfField,
                sortType == SortType.DESC
            )
        } else null

        val statusesStrList = if (statuses.isNotEmpty()) {
            statuses.map { it.value }
        } else null

        val flagsStrList = if (flags.isNotEmpty()) {
            flags.map { it.value }
        } else null

        val productStatusesStrList = if (productStatuses.isNotEmpty()) {
            productStatuses.map { it.value }
        } else null

        // Built even when longitude, latitude and radius are all null, so the request always
        // carries a location object.
        val mapLocation = MapLocation(
            longitude,
            latitude,
            radius
        )

        return api.getByMapFilter(
            CustomerMapFilterRequest(
                limit = limit,
                offset = offset,
                search = search,
                from = from,
                to = to,
                minRate = minRate,
                maxRate = maxRate,
                customerStatuses = statusesStrList,
                customerFlags = flagsStrList,
                productStatuses = productStatusesStrList,
                employeeId = employeeId,
                sort = sortData,
                location = mapLocation,
                excludeSnoozedFlags = excludeSnoozed
            )
        )
            .parseSingleError()
            .mapWithData()
            .map { customerShortConverter.convertListInToOut(it) }
    }

    /**
     * Rebuilds a request from a stored Customer rather than from form fields. isOfflineEntity
     * chooses between the create and update endpoints, and both results go through the main
     * converter.
     */
    override fun syncOfflineCustomer(customer: Customer): Single<Customer> {
        val witness = getWitness(customer.witness)

        // No isNotEmpty filter here, unlike the form-driven paths, so every stored contact is
        // sent, each with its internationalNumber and id.
        val reqContacts = customer.contacts.asSequence()
            .map {
                Contact(
                    it.name,
                    it.internationalNumber,
                    it.isPrimary,
                    it.id
                )
            }
            .toList()

        // A customer without a location sends null here, whereas the form-driven paths always send
        // a Location. All stored parts, including the name and id, are copied across.
        val reqLocation = customer.location?.let {
            Location(
                it.name,
                it.longitude,
                it.latitude,
                it.country,
                it.region,
                it.locality,
                it.postalCode,
                it.address,
                it.id
            )
        }

        // A customer marked as an offline entity is created with its local id and its firstNote.
        // Otherwise it is updated by id with the note slot null, matching updateCustomer.
        return if (customer.isOfflineEntity) {
            val requestBody = CreateCustomerRequest(
                customer.employeeId,
                customer.email.toStringOrNullIfEmpty(),
                customer.identity.toStringOrNullIfEmpty(),
                customer.firstName.toStringOrNullIfEmpty(),
                customer.lastName.toStringOrNullIfEmpty(),
                customer.gender?.invoke(),
                customer.occupation.toStringOrNullIfEmpty(),
                reqLocation,
                reqContacts,
                witness,
                customer.firstNote.toStringOrNullIfEmpty(),
                customer.id
            )
            api.creteCustomer(requestBody)
        } else {
            val requestBody = CreateCustomerRequest(
                customer.employeeId,
                customer.email.toStringOrNullIfEmpty(),
                customer.identity.toStringOrNullIfEmpty(),
                customer.firstName.toStringOrNullIfEmpty(),
                customer.lastName.toStringOrNullIfEmpty(),
                customer.gender?.invoke(),
                customer.occupation.toStringOrNullIfEmpty(),
                reqLocation,
                reqContacts,
                witness,
                null,
                customer.id
            )
            api.updateCustomer(customer.id, requestBody)
        }
            .parseSingleError()
            .mapWithData()
            .map { converter.convertInToOut(it) }
    }

    // No witness is sent when all of its fields are blank.
    private fun getWitness(
        witnessIdentity: String?,
        witnessFirstName: String?,
        witnessLastName: String?,
        witnessCountryCode: String?,
        witnessPhone: String?,
        witnessContactId: String?,
        witnessId: String?,
    ): Witness? {
        // Country code, contact id and witnessId are not part of this test. A witness that has
        // only those values is therefore dropped.
        if (!witnessFirstName.isNotNullOrBlank()
            && !witnessLastName.isNotNullOrBlank()
            && !witnessIdentity.isNotNullOrBlank()
            && !witnessPhone.isNotNullOrBlank()
        ) {
            return null
        }
        // Sends at most one contact. A non-blank phone yields one primary contact named
        // WITNESS_PHONE, whose number is formatted with the country code. A blank phone gives an
        // empty list even when the name or identity is set.
        return Witness(
            witnessFirstName.toStringOrNullIfEmpty(),
            witnessLastName.toStringOrNullIfEmpty(),
            witnessIdentity.toStringOrNullIfEmpty(),
            if (witnessPhone.isNotNullOrBlank()) listOf(
                Contact(
                    WITNESS_PHONE,
                    witnessCountryCode.formatToPhoneNumber(
                        witnessPhone
                    ),
                    true,
                    witnessContactId
                )
            )
            else emptyList(),
            witnessId
        )
    }

    /**
     * Used by offline sync, and unlike the other overload it has no all-blank check: any non-null
     * witness is sent. It takes the first contact whose phone is not blank and sends it as the
     * only, primary contact with its internationalNumber and id. If every phone is blank the
     * contact list is empty, and a null witness gives null.
     */
    private fun getWitness(witness: com.zenlalin.sunamiandroid.models.witness.Witness?): Witness? {
        if (witness != null) {
            val witnessContact = witness.contacts
                .filter { it.phone.isNotNullOrBlank() }
                .getOrNull(0)
            return Witness(
                witness.firstName.toStringOrNullIfEmpty(),
                witness.lastName.toStringOrNullIfEmpty(),
                witness.identity.toStringOrNullIfEmpty(),
                witnessContact?.let {
                    listOf(
                        Contact(
                            it.name,
                            it.internationalNumber,
                            true,
                            it.id
                        )
                    )
                } ?: emptyList(),
                witness.id
            )
        }
        return null
    }

    /**
     * Joins the address parts with createReadableList into the name field and also sends each part
     * separately. Longitude and latitude come from latLng or are null. Despite the nullable return
     * type, it never returns null.
     */
    private fun getLocation(
        country: String?,
        administrativeArea: String?,
        city: String?,
        postalCode: String?,
        boxAddress: String?,
        latLng: LatLng?,
        id: String? = null,
    ): Location? {
        return Location(
            createReadableList(
                country,
                administrativeArea,
                city,
                postalCode,
                boxAddress
            ),
            latLng?.longitude,
            latLng?.latitude,
            country,
            administrativeArea,
            city,
            postalCode,
            boxAddress,
            id
        )
    }

    /**
     * Called only by createCustomer. The witness gets no contact id or record id, and contacts are
     * built without ids. firstNote defaults to null, but createCustomer always passes its own
     * value.
     */
    private fun createCustomerRequest(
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
        firstNote: String? = null
    ): CreateCustomerRequest {

        val witness = getWitness(
            witnessIdentity,
            witnessFirstName,
            witnessLastName,
            witnessCountryCode,
            witnessPhone,
            null,
            null
        )

        // Uses the same isNotEmpty filter as updateCustomer, but each Contact is built without an
        // id.
        val reqContacts = contacts.asSequence()
            .filter { it.isNotEmpty() }
            .map {
                Contact(
                    it.name,
                    it.fullNumber(),
                    it.isPrimary
                )
            }
            .toList()

        val reqLocation = getLocation(country, administrativeArea, city, postalCode, boxAddress, latLng)

        // The employee id is the current user's id from preferencesManager only when the user
        // holds the AppearOnCustomerCard permission; otherwise it is null. No customer id is
        // passed, unlike the update and sync paths.
        return CreateCustomerRequest(
            if (hasAllPermissions("AppearOnCustomerCard")) {
                preferencesManager.userId
            } else null,
            email.toStringOrNullIfEmpty(),
            identity.toStringOrNullIfEmpty(),
            firstName.toStringOrNullIfEmpty(),
            lastName.toStringOrNullIfEmpty(),
            gender?.invoke(),
            occupation.toStringOrNullIfEmpty(),
            reqLocation,
            reqContacts,
            witness,
            firstNote
        )
    }

    /**
     * WITNESS_PHONE is the name given to the single phone contact built by the field-based
     * getWitness.
     */
    private companion object {

        @Deprecated("Strange and incorrect name... Must be replaced with something else")
        const val WITNESS_PHONE = "Witness Phone"
    }
}

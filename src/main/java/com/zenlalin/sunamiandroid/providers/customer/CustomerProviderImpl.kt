/*
 * Provides customer operations by pairing CustomerNetworkModule calls with CustomerRepository
 * storage. Create, update and duplicate-check operations build a network Single and a local Single
 * and hand both to BaseProvider's invokeFromNetworkOrLocalRxSingle, which yields a DataResult;
 * single-customer reads fall back from the server to the stored copy. Customers returned by the
 * server are written to the repository. Customers built on the device get random UUIDs for
 * themselves, their witness, location and contacts, are inserted, and then queued with
 * CustomerSyncWorker; syncOfflineCustomer later blocks while it reads the row, sends it to the
 * server and stores the server's version. Permission checks are forwarded to the injected
 * PermissionsManager.
 */
package com.zenlalin.sunamiandroid.providers.customer

import com.zenlalin.sunamiandroid.R
import com.zenlalin.sunamiandroid.database.repositories.customer.CustomerRepository
import com.zenlalin.sunamiandroid.enums.CustomerSortField
import com.zenlalin.sunamiandroid.enums.CustomerStatus
import com.zenlalin.sunamiandroid.enums.Gender
import com.zenlalin.sunamiandroid.enums.SortType
import com.zenlalin.sunamiandroid.getStringApp
import com.zenlalin.sunamiandroid.models.check_data.CustomerCheckData
import com.zenlalin.sunamiandroid.models.contact.Contact
import com.zenlalin.sunamiandroid.models.customer.Customer
import com.zenlalin.sunamiandroid.models.customer_short.CustomerShort
import com.zenlalin.sunamiandroid.models.location.Location
import com.zenlalin.sunamiandroid.models.witness.Witness
import com.zenlalin.sunamiandroid.network.modules.customer.CustomerNetworkModule
import com.zenlalin.sunamiandroid.no_network.CustomerSyncWorker
import com.zenlalin.sunamiandroid.no_network.DataResult
import com.zenlalin.sunamiandroid.no_network.NoLocalEntityException
import com.zenlalin.sunamiandroid.phone_number.PhoneNumberFormatter
import com.zenlalin.sunamiandroid.preferences.PreferencesManager
import com.zenlalin.sunamiandroid.preferences.permissions.PermissionsManager
import com.zenlalin.sunamiandroid.providers.BaseProvider
import com.zenlalin.sunamiandroid.server_enums.models.EnumItem
import com.zenlalin.sunamiandroid.utils.Logger
import com.zenlalin.sunamiandroid.utils.createReadableList
import com.zenlalin.sunamiandroid.utils.isNotNullOrBlank
import com.zenlalin.sunamiandroid.utils.toSingle
import com.zenlalin.sunamiandroid.utils.toStringOrNullIfEmpty
import com.zenlalin.sunamiandroid.views.phone_input.ContactData
import com.google.android.gms.maps.model.LatLng
import io.reactivex.Single
import org.joda.time.DateTime
import java.util.UUID

/**
 * Implements CustomerProvider on top of BaseProvider<Customer>, with networkModule and repository
 * as overrides. preferencesManager supplies the current company id and user id for records built
 * on the device. phoneNumberFormatter normalizes numbers for duplicate checks and splits numbers
 * into parts for contacts. permissionsManager backs the PermissionsManager delegation and decides
 * whether a new local customer gets the current user as its employee.
 */
class CustomerProviderImpl(
    override val networkModule: CustomerNetworkModule,
    override val repository: CustomerRepository,
    private val preferencesManager: PreferencesManager,
    private val phoneNumberFormatter: PhoneNumberFormatter,
    private val permissionsManager: PermissionsManager
) : BaseProvider<Customer>(), CustomerProvider, PermissionsManager by permissionsManager {

    /**
     * Builds both the server request and the offline creation and lets
     * invokeFromNetworkOrLocalRxSingle choose between them. Both paths get the same arguments. The
     * network side turns empty optional text into null. The local side stores the raw values,
     * fills a missing identity and gender with defaults and queues the customer for later sync.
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
    ): Single<DataResult<Customer>> {
        // Both Singles are constructed here, before either runs. The local one defers its id
        // generation, model building and insert into map and the chained operators, so none of
        // that work happens unless it is subscribed.
        return invokeFromNetworkOrLocalRxSingle(
            createCustomerNetwork(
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
            ),
            createCustomerLocal(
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
    }

    /**
     * Same flow as createCustomer, and the network request is identical to createCustomer's. Only
     * the local path differs: it never builds a witness, even when witness fields are filled.
     */
    override fun createPotentialCustomer(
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
    ): Single<DataResult<Customer>> {
        return invokeFromNetworkOrLocalRxSingle(
            createPotentialCustomerNetwork(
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
            ),
            createPotentialCustomerLocal(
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
    }

    /**
     * Tries the server first, and the fetched customer is written to the repository. On a network
     * error, onNetworkErrorResumeNext switches to the stored copy read by getCustomerOffline.
     */
    override fun getCustomer(id: String): Single<DataResult<Customer>> {

        return getCustomerOnline(id).onNetworkErrorResumeNext(
            getCustomerOffline(id)
        )
    }

    /**
     * Updates an existing customer on the server or on the device. id, witnessId, locationId and
     * witnessContactId name records that already exist, so the local path can reuse their ids
     * instead of the fresh UUIDs it would otherwise assign.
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
    ): Single<DataResult<Customer>> {
        // updateCustomerLocal evaluates customerId!! while this argument is built. A null id
        // therefore throws NullPointerException at this point, before either Single reaches
        // invokeFromNetworkOrLocalRxSingle, so the update must always be given an id.
        return invokeFromNetworkOrLocalRxSingle(
            updateCustomerNetwork(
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
                witnessContactId,
                latLng,
                country,
                administrativeArea,
                city,
                postalCode,
                boxAddress,
                id,
                witnessId,
                locationId,
                employeeId
            ),
            updateCustomerLocal(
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
                witnessContactId,
                latLng,
                country,
                administrativeArea,
                city,
                postalCode,
                boxAddress,
                id,
                witnessId,
                locationId,
                employeeId
            )
        )
    }

    /**
     * Server-only listing that pages with limit and offset. The CustomerShort results are returned
     * without passing through the repository. getByFilterLocal is the offline counterpart and has
     * no paging.
     */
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
        return networkModule.getByFilter(
            limit,
            offset,
            search,
            from,
            to,
            minRate,
            maxRate,
            employeeId,
            flags,
            statuses,
            productStatuses,
            sortBy,
            sortType,
            onlySubordinate,
            excludeSnoozed
        )
    }

    /**
     * Checks whether the email, identity or phone numbers already belong to a customer. The check
     * runs on the server or, through checkCustomerLocal, against stored customers.
     */
    override fun checkCustomer(
        email: String?,
        identity: String?,
        phoneNumbers: List<String>
    ): Single<DataResult<CustomerCheckData>> {
        return invokeFromNetworkOrLocalRxSingle(
            checkCustomerNetwork(
                email,
                identity,
                phoneNumbers
            ),
            checkCustomerLocal(
                email,
                identity,
                phoneNumbers
            )
        )
    }

    /**
     * Same duplicate check as checkCustomer, but the customer with the given id is left out. A
     * customer being edited is therefore not reported as a duplicate of its own email, identity or
     * phones.
     */
    override fun checkCustomerForUpdate(
        id: String?,
        email: String?,
        identity: String?,
        phoneNumbers: List<String>
    ): Single<DataResult<CustomerCheckData>> {
        return invokeFromNetworkOrLocalRxSingle(
            checkCustomerForUpdateNetwork(
                id,
                email,
                identity,
                phoneNumbers
            ),
            checkCustomerForUpdateLocal(
                id,
                email,
                identity,
                phoneNumbers
            )
        )
    }

    /**
     * Network-only, so there is no local fallback and any error reaches the subscriber.
     * snoozedFlagsToDurations is forwarded as given. The customer the server returns goes through
     * repository.insertTransformer.
     */
    override fun updateFlags(
        customerId: String?,
        flags: Int,
        snoozedFlagsToDurations: Map<Int, Int>
    ): Single<Customer> =
        networkModule.updateFlags(
            customerId,
            flags,
            snoozedFlagsToDurations
        )
            .compose(
                repository.insertTransformer()
            )

    /**
     * Network-only like updateFlags. status is a raw Int, and the server's updated customer goes
     * through repository.insertTransformer.
     */
    override fun updateStatus(
        customerId: String?,
        status: Int
    ): Single<Customer> =
        networkModule.updateStatus(
            customerId,
            status
        )
            .compose(
                repository.insertTransformer()
            )

    /**
     * Network-only. shouldBlock selects blocking or unblocking, and the returned customer goes
     * through repository.insertTransformer.
     */
    override fun block(
        customerId: String?,
        shouldBlock: Boolean
    ): Single<Customer> =
        networkModule.block(
            customerId,
            shouldBlock
        )
            .compose(
                repository.insertTransformer()
            )

    /**
     * Network-only and nothing is stored. The String from the network module is passed through
     * unchanged.
     */
    override fun makeCashPayment(amount: Double, currencyId: String, customerId: String): Single<String> =
        networkModule.makeCashPayment(amount, currencyId, customerId)

    /**
     * Server-only search around a point. longitude, latitude and radius may each be null and are
     * forwarded without checks, apart from the radius scaling below.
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

        // The network module receives the doubled radius
        val searchArea = radius?.times(2)

        // Example: a radius of 2.5 becomes a searchArea of 5.0. A null radius stays null through
        // the safe call and is sent as null.
        return networkModule.getByMapFilter(
            limit,
            offset,
            search,
            from,
            to,
            minRate,
            maxRate,
            employeeId,
            flags,
            statuses,
            productStatuses,
            sortBy,
            sortType,
            longitude,
            latitude,
            searchArea,
            excludeSnoozed
        )
    }

    /**
     * Offline listing read from the repository and limited to the current company. Filtering and
     * sorting happen in repository.getByFilter. Each stored Customer is then reduced to a
     * CustomerShort with toShortCustomer. There is no limit or offset, so every match is returned
     * in one list.
     */
    override fun getByFilterLocal(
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
    ): Single<List<CustomerShort>> {

        // With no current company, the id falls back to an empty string, and that value is what
        // the repository receives as companyId.
        val companyId = preferencesManager.currentCompany?.id ?: ""

        return repository.getByFilter(
            search,
            minRate,
            maxRate,
            employeeId,
            customerFlags,
            customerStatuses,
            productStatuses,
            sortBy,
            sortType,
            shouldBeOnlySubordinate,
            companyId,
            fromDate,
            toDate,
            excludeSnoozed
        )
            .map { customerList ->
                customerList.map {
                    it.toShortCustomer()
                }
            }
    }

    /**
     * Fetches one customer from the server and routes it through repository.insertTransformer, so
     * the fetched copy is written to the repository.
     */
    private fun getCustomerOnline(id: String): Single<Customer> {
        return networkModule.getCustomer(id)
            .compose(
                repository.insertTransformer()
            )
    }

    /**
     * Reads the stored customer by id. getCustomer uses it as the fallback for getCustomerOnline.
     */
    override fun getCustomerOffline(id: String): Single<Customer> {
        return repository.getById(id)
    }

    /**
     * Forwards the check to the server unchanged. Unlike checkCustomerLocal, the phones are not
     * run through formatNumber here.
     */
    private fun checkCustomerNetwork(
        email: String?,
        identity: String?,
        phoneList: List<String>
    ): Single<CustomerCheckData> {
        return networkModule.checkCustomer(
            email = email,
            identity = identity,
            phoneNumbers = phoneList
        )
    }

    /**
     * Runs three repository lookups and merges them into one CustomerCheckData. Each lookup
     * recovers on its own: a failed count counts as zero and a failed phone search as no matches.
     * One failing query therefore does not discard the results of the others.
     */
    private fun checkCustomerLocal(
        email: String?,
        identity: String?,
        phones: List<String>
    ): Single<CustomerCheckData> {

        // Any count above zero marks the email as taken. Only the email text appears in the
        // message; the count itself is not reported.
        val checkEmailSingle = repository.countAllWithEmail(email)
            .onErrorResumeNext { 0.toSingle() }

        val checkIdentitySingle = repository.countAllWithIdentity(identity)
            .onErrorResumeNext { 0.toSingle() }

        // Phones are normalized with formatNumber before the lookup, so the query receives
        // formatted numbers rather than what was typed.
        val formattedPhones = phones.map{ formatNumber(it) }

        val checkPhonesSingle = repository.checkPhonesForExistence(formattedPhones)
            .onErrorResumeNext { emptyList<String>().toSingle() }

        // Single.zip waits for all three lookups and calls the combiner once with their values.
        // Example: an email count of 1, an identity count of 0 and two existing phones give one
        // email message, a null identityError and a list of two phone messages.
        return Single.zip(
            checkEmailSingle,
            checkIdentitySingle,
            checkPhonesSingle,
            { countWithEmail, countWithIdentity, existedPhones ->

                val emailError = if (countWithEmail > 0) {
                    String.format(
                        getStringApp(R.string.customer_with_email_already_exists),
                        email
                    )
                } else {
                    null
                }

                val identityError = if (countWithIdentity > 0) {
                    String.format(
                        getStringApp(R.string.customer_with_id_already_exists),
                        identity
                    )
                } else {
                    null
                }

                // One message is made for each phone the repository reported. An empty list means
                // no phone clash.
                val phoneErrors = existedPhones.map {
                    String.format(
                        getStringApp(R.string.customer_with_phone_already_exists),
                        it
                    )
                }

                // A null emailError or identityError means no stored customer uses that value.
                CustomerCheckData.CREATOR.getInstance(
                    emailError = emailError,
                    identityError = identityError,
                    phoneError = phoneErrors
                )
            }
        )
            .onErrorResumeNext {
                // If the zip or the combiner fails, an instance built without arguments is emitted
                // instead of the error, so the subscriber still receives a CustomerCheckData.
                CustomerCheckData.CREATOR.getInstance().toSingle()
            }
    }

    /**
     * Passes the number to formatPhoneNumber with an empty countryCode. Both local duplicate
     * checks use this helper, so create and update compare numbers formatted the same way.
     */
    private fun formatNumber(number: String): String {
        return phoneNumberFormatter.formatPhoneNumber(
            countryCode = "",
            phone = number
        )
    }

    /**
     * Forwards to the server's update check, with customerId sent as id. The phones are sent
     * unformatted.
     */
    private fun checkCustomerForUpdateNetwork(
        customerId: String?,
        email: String?,
        identity: String?,
        phoneList: List<String>
    ): Single<CustomerCheckData> {

        return networkModule.checkCustomerForUpdate(
            id = customerId,
            email = email,
            identity = identity,
            phoneNumbers = phoneList
        )
    }

    /**
     * Mirrors checkCustomerLocal, but each query leaves out the customer being edited. A null
     * customerId is passed as an empty string to all three queries, so the same exclusion value is
     * used everywhere.
     */
    private fun checkCustomerForUpdateLocal(
        customerId: String?,
        email: String?,
        identity: String?,
        phones: List<String>
    ): Single<CustomerCheckData> {

        // As in the create check, an error counts as zero matches.
        val checkEmailSingle = repository.countAllWithEmailExcept(
            email = email,
            exceptionCustomerId = customerId ?: ""
        )
            .onErrorResumeNext { 0.toSingle() }

        val checkIdentitySingle = repository.countAllWithIdentityExcept(
            identity = identity,
            exceptionCustomerId = customerId ?: ""
        )
            .onErrorResumeNext { 0.toSingle() }

        // Normalized the same way as in checkCustomerLocal.
        val formattedPhones = phones.map{ formatNumber(it) }

        val checkPhonesSingle = repository.checkPhonesForExistenceExcept(
            phoneList = formattedPhones,
            exceptionCustomerId = customerId ?: ""
        )
            .onErrorResumeNext { emptyList<String>().toSingle() }

        // The combiner matches the one in checkCustomerLocal, so create and update checks produce
        // the same messages.
        return Single.zip(
            checkEmailSingle,
            checkIdentitySingle,
            checkPhonesSingle,
            { countWithEmail, countWithIdentity, existedPhones ->

                val emailError = if (countWithEmail > 0) {
                    String.format(
                        getStringApp(R.string.customer_with_email_already_exists),
                        email
                    )
                } else {
                    null
                }

                val identityError = if (countWithIdentity > 0) {
                    String.format(
                        getStringApp(R.string.customer_with_id_already_exists),
                        identity
                    )
                } else {
                    null
                }

                val phoneErrors = existedPhones.map {
                    String.format(
                        getStringApp(R.string.customer_with_phone_already_exists),
                        it
                    )
                }

                CustomerCheckData.CREATOR.getInstance(
                    emailError = emailError,
                    identityError = identityError,
                    phoneError = phoneErrors
                )
            }
        )
            .onErrorResumeNext {
                // On failure, an instance built without arguments replaces the error, as in
                // checkCustomerLocal.
                CustomerCheckData.CREATOR.getInstance().toSingle()
            }
    }

    /**
     * Sends the creation to the server. occupation, the address parts and firstNote go through
     * toStringOrNullIfEmpty. identity, email, names, contacts and witness fields are sent as
     * given. The created customer is passed through repository.insertTransformer.
     */
    private fun createCustomerNetwork(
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
        location: LatLng?,
        country: String?,
        administrativeArea: String?,
        city: String?,
        postalCode: String?,
        boxAddress: String?,
        firstNote: String?
    ): Single<Customer> {

        return networkModule.createCustomer(
            identity,
            email,
            firstName,
            lastName,
            occupation.toStringOrNullIfEmpty(),
            gender,
            contacts,
            witnessIdentity,
            witnessFirstName,
            witnessLastName,
            witnessCountryCode,
            witnessPhone,
            location,
            country.toStringOrNullIfEmpty(),
            administrativeArea.toStringOrNullIfEmpty(),
            city.toStringOrNullIfEmpty(),
            postalCode.toStringOrNullIfEmpty(),
            boxAddress.toStringOrNullIfEmpty(),
            firstNote.toStringOrNullIfEmpty()
        )
            .compose(
                repository.insertTransformer()
            )
    }

    /**
     * Calls the same networkModule.createCustomer, with the same argument handling and the same
     * insert step as createCustomerNetwork.
     */
    private fun createPotentialCustomerNetwork(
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
        location: LatLng?,
        country: String?,
        administrativeArea: String?,
        city: String?,
        postalCode: String?,
        boxAddress: String?,
        firstNote: String?
    ): Single<Customer> {

        return networkModule.createCustomer(
            identity,
            email,
            firstName,
            lastName,
            occupation.toStringOrNullIfEmpty(),
            gender,
            contacts,
            witnessIdentity,
            witnessFirstName,
            witnessLastName,
            witnessCountryCode,
            witnessPhone,
            location,
            country.toStringOrNullIfEmpty(),
            administrativeArea.toStringOrNullIfEmpty(),
            city.toStringOrNullIfEmpty(),
            postalCode.toStringOrNullIfEmpty(),
            boxAddress.toStringOrNullIfEmpty(),
           firstNote.toStringOrNullIfEmpty()
        )
            .compose(
                repository.insertTransformer()
            )
    }

    /**
     * Builds a customer entirely on the device. New UUIDs are generated for the customer, the
     * witness, the location and any contact without an id. Server-calculated fields are zero or
     * null, the status is POTENTIAL and isOfflineEntity is true. After the insert succeeds, the
     * result is logged and then queued for sync.
     */
    private fun createCustomerLocal(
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
        location: LatLng?,
        country: String?,
        administrativeArea: String?,
        city: String?,
        postalCode: String?,
        boxAddress: String?,
        firstNote: String?
    ): Single<Customer> {

        // The emitted identity is never read. Single.just only starts the chain so that the
        // builder in map runs at subscription time.
        return Single.just(identity)
            .map {

                // Read at subscription time, so the company selected at that moment is used. With
                // no company, an empty string is stored on the customer, the witness contacts, the
                // location and the contacts.
                val companyId = preferencesManager.currentCompany?.id ?: ""

                val customerId = generateNewId()

                // A witness is built only if at least one of first name, last name, identity or
                // phone has non-blank text. A country code alone is not enough.
                val witness = if (
                    witnessFirstName.isNotNullOrBlank() ||
                    witnessLastName.isNotNullOrBlank() ||
                    witnessIdentity.isNotNullOrBlank() ||
                    witnessPhone.isNotNullOrBlank()
                ) {
                    createWitness(
                        witnessId = witnessIdentity,
                        witnessFirstName = witnessFirstName,
                        witnessLastName = witnessLastName,
                        witnessCountryCode = witnessCountryCode,
                        witnessPhone = witnessPhone,
                        companyId = companyId
                    )
                } else {
                    null
                }

                // A location is always created, even when every address field and the coordinates
                // are null.
                val locationModel = createLocation(
                    location = location,
                    country = country,
                    administrativeArea = administrativeArea,
                    city = city,
                    postalCode = postalCode,
                    boxAddress = boxAddress,
                    companyId = companyId
                )

                // The current user is recorded as employee only with the AppearOnCustomerCard
                // permission; otherwise employeeId stays null.
                val currentUserId = if (hasAllPermissions("AppearOnCustomerCard")) {
                    preferencesManager.userId
                } else {
                    null
                }

                // identity falls back to an empty string and gender to Gender.MALE. createdAt and
                // updatedAt stay null. witnessId comes from the witness built above, so it is null
                // exactly when no witness was built.
                Customer(
                    id = customerId,
                    email = email,
                    identity = identity ?: "",
                    firstName = firstName,
                    lastName = lastName,
                    occupation = occupation,
                    gender = gender ?: Gender.MALE,
                    witnessId = witness?.id,
                    witness = witness,
                    locationId = locationModel.id,
                    location = locationModel,
                    contacts = createLocalExistedContacts(
                        contacts,
                        companyId
                    ),
                    createdAt = null,
                    updatedAt = null,
                    credits = 0.0,
                    daysPaid = 0,
                    employeeId = currentUserId,
                    daysLeft = 0,
                    daysToOwn = null,
                    status = CustomerStatus.POTENTIAL.value,
                    packageId = null,
                    packageName = null,
                    packageStatus = null,
                    debt = null,
                    debtRate = null,
                    paymentRate = 0.0,
                    daysBeforeDeinstallation = null,
                    flags = null,
                    daysOff = 0,
                    companyId = companyId,
                    picture = null,
                    hasBatteryStickProduct = false,
                    hasFarmerLoanProduct = false,
                    isSubordinate = true,
                    accountNumber = null,
                    dateInstalled = null,
                    payToCashOut = null,
                    creditsPaid = null,
                    currentProductPrice = null,
                    currentProductPricePerDay = null,
                    isOfflineEntity = true,
                    firstNote = firstNote,
                    productPaymentType = null
                )
            }
            .compose(
                repository.insertTransformer()
            )
            .doOnSuccess { Logger.e("new customer", it.toString()) }
            .doOnSuccess { setCustomerToPostponedSync(it) }
    }

    /**
     * Same as createCustomerLocal, except that every witness argument is ignored: witnessId and
     * witness are always null. The firstName emitted by Single.just is not used by map and only
     * starts the chain.
     */
    private fun createPotentialCustomerLocal(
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
        location: LatLng?,
        country: String?,
        administrativeArea: String?,
        city: String?,
        postalCode: String?,
        boxAddress: String?,
        firstNote: String?
    ): Single<Customer> {

        return Single.just(firstName)
            .map {

                val companyId = preferencesManager.currentCompany?.id ?: ""

                val customerId = generateNewId()

                val locationModel = createLocation(
                    location = location,
                    country = country,
                    administrativeArea = administrativeArea,
                    city = city,
                    postalCode = postalCode,
                    boxAddress = boxAddress,
                    companyId = companyId
                )

                // Same permission rule as in createCustomerLocal.
                val currentUserId = if (hasAllPermissions("AppearOnCustomerCard")) {
                    preferencesManager.userId
                } else {
                    null
                }

                Customer(
                    id = customerId,
                    email = email,
                    identity = identity ?: "",
                    firstName = firstName,
                    lastName = lastName,
                    occupation = occupation,
                    gender = gender ?: Gender.MALE,
                    witnessId = null,
                    witness = null,
                    locationId = locationModel.id,
                    location = locationModel,
                    contacts = createLocalExistedContacts(
                        contacts,
                        companyId
                    ),
                    createdAt = null,
                    updatedAt = null,
                    credits = 0.0,
                    daysPaid = 0,
                    employeeId = currentUserId,
                    daysLeft = 0,
                    daysToOwn = null,
                    status = CustomerStatus.POTENTIAL.value,
                    packageId = null,
                    packageName = null,
                    packageStatus = null,
                    debt = null,
                    debtRate = null,
                    paymentRate = 0.0,
                    daysBeforeDeinstallation = null,
                    flags = null,
                    daysOff = 0,
                    companyId = companyId,
                    picture = null,
                    hasBatteryStickProduct = false,
                    hasFarmerLoanProduct = false,
                    isSubordinate = true,
                    accountNumber = null,
                    dateInstalled = null,
                    payToCashOut = null,
                    creditsPaid = null,
                    currentProductPrice = null,
                    currentProductPricePerDay = null,
                    isOfflineEntity = true,
                    firstNote = firstNote,
                    productPaymentType = null
                )
            }
            .compose(
                repository.insertTransformer()
            )
            .doOnSuccess { Logger.e("new customer", it.toString()) }
            .doOnSuccess { setCustomerToPostponedSync(it) }
    }

    /**
     * Builds a Witness with a new UUID and at most one contact, made from the country code and the
     * phone. witnessId here is the identity value, not the record id. The record id comes from
     * generateNewId, and a caller may replace it afterwards.
     */
    private fun createWitness(
        witnessId: String?,
        witnessFirstName: String?,
        witnessLastName: String?,
        witnessCountryCode: String?,
        witnessPhone: String?,
        companyId: String?,
        witnessContactId: String? = null
    ): Witness {

        val witnessIdentifier = generateNewId()

        // The country code and the phone are joined into one string. Example: "+44" and
        // "7700900000" give "+447700900000", which createLocalContact then parses. An unparseable
        // result leaves the witness with no contacts.
        val witnessPhoneData =
                listOf(
                    witnessCountryCode + witnessPhone
                )

        val witness = Witness(
            id = witnessIdentifier,
            identity = witnessId ?: "",
            firstName = witnessFirstName,
            lastName = witnessLastName,
            contacts = createLocalContacts(witnessPhoneData, companyId)
        )

        // Keep the id of an already existing witness contact
        witnessContactId?.let {
            // If parsing dropped the phone, there is no first contact and the given id is ignored.
            witness.contacts.getOrNull(0)?.id = it
        }

        return witness
    }

    /**
     * Builds a Location with a fresh UUID, which updateCustomerLocal replaces when the location
     * already exists. name is whatever createReadableList builds from the five address parts. The
     * coordinates are null when no LatLng is given.
     */
    private fun createLocation(
        location: LatLng?,
        country: String?,
        administrativeArea: String?,
        city: String?,
        postalCode: String?,
        boxAddress: String?,
        companyId: String?
    ): Location {
        val newId = generateNewId()

        val addressList = createReadableList(country, administrativeArea, city, postalCode, boxAddress)

        // administrativeArea is stored in the region field and the city in locality.
        return Location(
            id = newId,
            name = addressList,
            longitude = location?.longitude,
            latitude = location?.latitude,
            country = country,
            region = administrativeArea,
            locality = city,
            postalCode = postalCode,
            address = boxAddress,
            companyId = companyId
        )
    }

    /**
     * Random UUID text, used as the id of every record created on the device by this class.
     */
    private fun generateNewId(): String {
        return UUID.randomUUID().toString()
    }

    // The first phone becomes the default contact; phones that can't be parsed are skipped
    private fun createLocalContacts(
        phones: List<String?>,
        companyId: String?
    ): List<Contact> {

        // filterNotNull runs first, so indices count only the non-null phones. mapIndexedNotNull
        // then drops phones that createLocalContact can't parse, without renumbering the rest.
        // Example: [unparseable, valid] yields one contact named "phone2" with isPrimary false,
        // because only index 0 becomes the default.
        return phones.filterNotNull().mapIndexedNotNull { index, phone ->
            createLocalContact(
                phone = phone,
                index = index + 1,
                isDefault = index == 0,
                companyId = companyId
            )
        }
    }

    /**
     * Same as createLocalContacts, but each contact keeps the id, name and primary mark from its
     * ContactData, so existing contact rows are updated. A null id gets a new UUID.
     */
    private fun createLocalExistedContacts(
        phones: List<ContactData?>,
        companyId: String?
    ): List<Contact> {

        // Primary status is copied from each ContactData instead of being derived from position. A
        // contact whose fullNumber can't be parsed is dropped.
        return phones.filterNotNull().mapIndexedNotNull { index, contactData ->
            createLocalContact(
                phone = contactData.fullNumber(),
                index = index + 1,
                isDefault = contactData.isPrimary,
                companyId = companyId,
                id = contactData.id,
                name = contactData.name
            )
        }
    }

    /**
     * Turns one phone string into a Contact, or returns null when getFullDataFromNumber can't
     * parse it; the callers' mapIndexedNotNull drops those nulls. The number is stored split into
     * countryCode and nationalNumber, with internationalNumber kept alongside.
     */
    private fun createLocalContact(
        phone: String,
        index: Int,
        isDefault: Boolean,
        companyId: String?,
        id: String? = null,
        name: String = "phone$index"
    ): Contact? {

        val phoneData = phoneNumberFormatter.getFullDataFromNumber(phone) ?: return null

        // Without a given name, types are numbered from one: "phone1", "phone2", and so on.
        return Contact(
            id = id ?: generateNewId(),
            name = name,
            countryCode = phoneData.countryCode,
            phone = phoneData.nationalNumber,
            isPrimary = isDefault,
            internationalNumber = phoneData.internationalNumber,
            companyId = companyId
        )
    }

    /**
     * Called in doOnSuccess after repository.insertTransformer in the local create and update
     * paths. Work is therefore queued only for a customer whose insert did not fail, and a failed
     * insert queues nothing.
     */
    private fun setCustomerToPostponedSync(customer: Customer) {
        CustomerSyncWorker.enqueueWork(customerId = customer.id)
    }

    /**
     * Pushes one stored customer to the server, then stores and returns what comes back. Each step
     * calls blockingGet, so the calling thread waits for the read, the request and the insert in
     * turn. Any error from them is rethrown to the caller.
     */
    override fun syncOfflineCustomer(customerId: String): Customer {
        // A missing row raises NoLocalEntityException before anything is sent to the server.
        val customerFromDatabase = repository.getById(customerId).blockingGet()
            ?: throw NoLocalEntityException("Customer doesn't exist in database")

        // The server receives the whole local Customer, including the ids generated on the device.
        val customerFromNetwork = networkModule.syncOfflineCustomer(customerFromDatabase)
            .blockingGet()

        // The server's version is written to the repository, and the value emitted by insert is
        // returned.
        return repository.insert(customerFromNetwork).blockingGet()
    }

    /**
     * The parameter names differ from the caller's. updateCustomer passes its witnessIdentity as
     * witnessId here and its witnessId as witnessIdentifier, and both are forwarded by position in
     * that order. Blank optional text becomes null as in createCustomerNetwork, and the updated
     * customer goes through repository.insertTransformer.
     */
    private fun updateCustomerNetwork(
        identity: String?,
        email: String?,
        firstName: String?,
        lastName: String?,
        occupation: String?,
        gender: Gender?,
        contacts: List<ContactData>,
        witnessId: String?,
        witnessFirstName: String?,
        witnessLastName: String?,
        witnessCountryCode: String?,
        witnessPhone: String?,
        witnessContactId: String?,
        location: LatLng?,
        country: String?,
        administrativeArea: String?,
        city: String?,
        postalCode: String?,
        boxAddress: String?,
        id: String?,
        witnessIdentifier: String?,
        locationId: String?,
        employeeId: String?
    ): Single<Customer> {

        return networkModule.updateCustomer(
            identity,
            email,
            firstName,
            lastName,
            occupation.toStringOrNullIfEmpty(),
            gender,
            contacts,
            witnessId,
            witnessFirstName,
            witnessLastName,
            witnessCountryCode,
            witnessPhone,
            witnessContactId,
            location,
            country.toStringOrNullIfEmpty(),
            administrativeArea.toStringOrNullIfEmpty(),
            city.toStringOrNullIfEmpty(),
            postalCode.toStringOrNullIfEmpty(),
            boxAddress.toStringOrNullIfEmpty(),
            id,
            witnessIdentifier,
            locationId,
            employeeId
        )
            .compose(
                repository.insertTransformer()
            )
    }

    /**
     * Edits a stored customer without the server. The stored record supplies the fields the form
     * doesn't edit: dates, balances, status, flags, package data, company, picture, firstNote and
     * isOfflineEntity. The arguments supply the personal fields, contacts, witness, location and
     * employeeId, so a null employeeId replaces the stored one.
     */
    private fun updateCustomerLocal(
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
        location: LatLng?,
        country: String?,
        administrativeArea: String?,
        city: String?,
        postalCode: String?,
        boxAddress: String?,
        customerId: String?,
        witnessId: String?,
        locationId: String?,
        employeeId: String?
    ): Single<Customer> {

        // getById must find the customer. An error from it skips the map, the insert and the sync
        // queueing.
        return repository.getById(customerId!!)
            .map { customer ->

                val witness = if (
                    witnessFirstName.isNotNullOrBlank() ||
                    witnessLastName.isNotNullOrBlank() ||
                    witnessIdentity.isNotNullOrBlank() ||
                    witnessPhone.isNotNullOrBlank()
                ) {
                    // The witness contacts use the stored customer's company, not the current
                    // company in preferences.
                    createWitness(
                        witnessId = witnessIdentity,
                        witnessFirstName = witnessFirstName,
                        witnessLastName = witnessLastName,
                        witnessCountryCode = witnessCountryCode,
                        witnessPhone = witnessPhone,
                        companyId = customer.companyId ?: "",
                        witnessContactId = witnessContactId
                    )
                } else {
                    null
                }

                // The rebuilt witness keeps the existing witnessId instead of its fresh UUID. When
                // no witness was built, the safe call does nothing and the id is dropped.
                witnessId?.let { witness?.id = it }

                val locationModel = createLocation(
                    location = location,
                    country = country,
                    administrativeArea = administrativeArea,
                    city = city,
                    postalCode = postalCode,
                    boxAddress = boxAddress,
                    companyId = customer.companyId ?: ""
                )

                // Likewise, the existing locationId replaces the fresh UUID. Example: a locationId
                // of "L1" makes both locationModel.id and the customer's locationId "L1".
                locationId?.let { locationModel.id = it }


                // id is the same non-null customerId used for the lookup. identity and gender get
                // the same defaults as on creation.
                Customer(
                    id = customerId,
                    email = email,
                    identity = identity ?: "",
                    firstName = firstName,
                    lastName = lastName,
                    occupation = occupation,
                    gender = gender ?: Gender.MALE,
                    witnessId = witness?.id,
                    witness = witness,
                    locationId = locationModel.id,
                    location = locationModel,
                    contacts = createLocalExistedContacts(contacts, customer.companyId ?: ""),
                    createdAt = customer.createdAt,
                    updatedAt = customer.updatedAt,
                    credits = customer.credits,
                    daysPaid = customer.daysPaid,
                    employeeId = employeeId,
                    daysLeft = customer.daysLeft,
                    daysToOwn = customer.daysToOwn,
                    status = customer.status,
                    packageId = customer.packageId,
                    packageName = customer.packageName,
                    packageStatus = customer.packageStatus,
                    debt = customer.debt,
                    debtRate = customer.debtRate,
                    paymentRate = customer.paymentRate,
                    daysBeforeDeinstallation = customer.daysBeforeDeinstallation,
                    flags = customer.flags,
                    daysOff = customer.daysOff,
                    companyId = customer.companyId,
                    picture = customer.picture,
                    hasBatteryStickProduct = customer.hasBatteryStickProduct,
                    hasFarmerLoanProduct = customer.hasFarmerLoanProduct,
                    isSubordinate = customer.isSubordinate,
                    accountNumber = customer.accountNumber,
                    dateInstalled = customer.dateInstalled,
                    payToCashOut = customer.payToCashOut,
                    creditsPaid = customer.creditsPaid,
                    currentProductPrice = customer.currentProductPrice,
                    currentProductPricePerDay = customer.currentProductPricePerDay,
                    isOfflineEntity = customer.isOfflineEntity,
                    firstNote = customer.firstNote,
                    productPaymentType = customer.productPaymentType
                )
            }
            .compose(
                repository.insertTransformer()
            )
            .doOnSuccess { Logger.e("new customer", it.toString()) }
            .doOnSuccess { setCustomerToPostponedSync(it) }
    }

    /**
     * These explicit overrides take precedence over the `by permissionsManager` delegation, but
     * each one forwards to that same object. Reads and writes of permissions therefore go to the
     * shared manager.
     */
    override var permissions: List<String>
        get() = permissionsManager.permissions
        set(value) {
            permissionsManager.permissions = value
        }

    /**
     * The local create paths use this for the AppearOnCustomerCard check. Every given permission
     * must be held.
     */
    override fun hasAllPermissions(vararg permissionsToCheck: String): Boolean {
        return permissionsManager.hasAllPermissions(*permissionsToCheck)
    }

    /**
     * Forwards to permissionsManager; holding any one of the given permissions is enough.
     */
    override fun hasAtLeastOneOfPermissions(vararg permissionsToCheck: String): Boolean {
        return permissionsManager.hasAtLeastOneOfPermissions(*permissionsToCheck)
    }

    /**
     * Plain forward to permissionsManager, like the other permission members.
     */
    override fun hasPermissionForProductInstallation(): Boolean {
        return permissionsManager.hasPermissionForProductInstallation()
    }

    override fun hasPermissionToSeeProducts(): Boolean {
        return permissionsManager.hasPermissionToSeeProducts()
    }
}

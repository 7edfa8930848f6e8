/*
 * Saves and loads customers through CustomerDao, using one converter for the customer row and one
 * for each inner model. An insert passes every inner part to a single DAO call and then reads the
 * customer back by id. Reads go through convertCustomerJoin, which rebuilds a Customer from a
 * CustomerJoin and makes extra DAO calls for witness contacts. Filtered lists are raw SQL that
 * generateQueryForCustomerList builds in a fixed order: base joins and WHERE, optional AND
 * clauses, then GROUP BY and ORDER BY. The count methods return 0 without a query when
 * toStringOrNullIfEmpty yields null.
 */
package com.zenlalin.sunamiandroid.database.repositories.customer

import androidx.sqlite.db.SimpleSQLiteQuery
import com.zenlalin.sunamiandroid.database.converters.contact.ContactDBConverter
import com.zenlalin.sunamiandroid.database.converters.customer.CustomerDBConverter
import com.zenlalin.sunamiandroid.database.converters.flag_options.SnoozedFlagDBConverter
import com.zenlalin.sunamiandroid.database.converters.image.ImageDBConverter
import com.zenlalin.sunamiandroid.database.converters.location.LocationDBConverter
import com.zenlalin.sunamiandroid.database.converters.witness.WitnessDBConverter
import com.zenlalin.sunamiandroid.database.dao.CustomerDao
import com.zenlalin.sunamiandroid.database.models.customer.CustomerDB
import com.zenlalin.sunamiandroid.database.models.joins.CustomerJoin
import com.zenlalin.sunamiandroid.database.repositories.BaseRepository
import com.zenlalin.sunamiandroid.enums.CustomerSortField
import com.zenlalin.sunamiandroid.enums.ImageType
import com.zenlalin.sunamiandroid.enums.SortType
import com.zenlalin.sunamiandroid.models.customer.Customer
import com.zenlalin.sunamiandroid.server_enums.models.EnumItem
import com.zenlalin.sunamiandroid.utils.Logger
import com.zenlalin.sunamiandroid.utils.toSingle
import com.zenlalin.sunamiandroid.utils.toStringOrNullIfEmpty
import io.reactivex.Single
import org.joda.time.DateTime

/**
 * The primary converter and dao are the BaseRepository overrides; the five private converters
 * handle only the location, contacts, witness, picture and snoozed flags.
 */
class CustomerRepositoryImpl(
    override val converter: CustomerDBConverter,
    override val dao: CustomerDao,
    private val locationDBConverter: LocationDBConverter,
    private val contactDBConverter: ContactDBConverter,
    private val witnessDBConverter: WitnessDBConverter,
    private val imageDBConverter: ImageDBConverter,
    private val snoozedFlagDBConverter: SnoozedFlagDBConverter
) : BaseRepository<Customer, CustomerDB, CustomerDao>(), CustomerRepository {

    /**
     * The DAO write runs inside doOnSuccess, so nothing is stored until the Single is subscribed.
     * Witness contacts go to the DAO separately from the customer's own contacts. With no witness,
     * witness?.contacts is null and that null goes to convertListInToOut.
     */
    override fun insert(model: Customer): Single<Customer> =
        model.toSingle()
            .doOnSuccess { customer ->
                dao.insertCustomerWithInnerModels(
                    customerDB = converter.convertInToOut(customer),
                    customerLocation = locationDBConverter.convertInToOutNullable(customer.location),
                    customerContacts = contactDBConverter.convertListInToOut(customer.contacts),
                    witness = witnessDBConverter.convertInToOutNullable(customer.witness),
                    witnessContacts = contactDBConverter.convertListInToOut(customer.witness?.contacts),
                    avatar = imageDBConverter.convertInToOutNullable(customer.picture),
                    snoozedFlagDBs = snoozedFlagDBConverter.convertListInToOut(customer.snoozedFlags)
                )
            }.flatMap {
                // The stored customer is read back, but the returned object keeps the caller's
                // picture instance in place of the one rebuilt from the database. If the read-back
                // finds no customer, the Single fails with the RuntimeException from getById.
                getById(model.id).doOnSuccess { insertedCustomer ->
                    insertedCustomer.picture = model.picture
                }
            }

    /**
     * A join with a null customer becomes an error here, before convertCustomerJoin is reached,
     * because that method's !! would throw a NullPointerException on it.
     */
    override fun getById(id: String): Single<Customer> =
        dao.getByIdWithStartInnerEntities(id)
            .flatMap { customerJoin ->
                if (customerJoin.customer != null) customerJoin.toSingle()
                else Single.error { RuntimeException() }
            }
            .map { convertCustomerJoin(customerJoin = it) }

    /**
     * For a null or empty identity no DAO query runs and the Single emits 0. For example, "" gives
     * 0 at once.
     */
    override fun countAllWithIdentity(identity: String?): Single<Int> =
        identity.toStringOrNullIfEmpty()?.let {
            dao.countByIdentity(identity = it)
        } ?: 0.toSingle()

    /**
     * The same shortcut as countAllWithIdentity, applied to email.
     */
    override fun countAllWithEmail(email: String?): Single<Int> =
        email.toStringOrNullIfEmpty()?.let {
            dao.countByEmail(email = it)
        } ?: 0.toSingle()

    /**
     * Unlike the count methods there is no empty-value shortcut; the DAO result is returned as is.
     */
    override fun checkPhonesForExistence(phones: List<String>): Single<List<String>> =
        dao.getOnlyExistedPhones(phones = phones)

    /**
     * The same null or empty shortcut as countAllWithIdentity; id is passed to the DAO query
     * unchanged.
     */
    override fun countAllWithIdentityExcept(identity: String?, id: String): Single<Int> =
        identity.toStringOrNullIfEmpty()?.let {
            dao.countByIdentityExcept(identity = it, id = id)
        } ?: 0.toSingle()

    override fun countAllWithEmailExcept(email: String?, id: String): Single<Int> =
        email.toStringOrNullIfEmpty()?.let {
            dao.countByEmailExcept(email = it, id = id)
        } ?: 0.toSingle()

    override fun checkPhonesForExistenceExcept(
        phones: List<String>,
        id: String
    ): Single<List<String>> =
        dao.getOnlyExistedPhonesExcept(phones = phones, id = id)

    /**
     * The search splits on each single whitespace character, so runs of spaces leave empty pieces
     * that filterNot drops. For example, "  John  Doe" gives ["John", "Doe"]. Each word becomes
     * its own AND group in the SQL, and each returned row is converted by convertCustomerJoin.
     */
    override fun getByFilter(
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
    ): Single<List<Customer>> =
        search.split("""\s""".toRegex())
            .map { it.trim() }
            .filterNot { it.isBlank() }
            .let { wordsToSearch ->
                generateQueryForCustomerList(
                    search = wordsToSearch,
                    minRate = minRate,
                    maxRate = maxRate,
                    employeeId = employeeId,
                    customerFlags = customerFlags,
                    customerStatuses = customerStatuses,
                    productStatuses = productStatuses,
                    sortBy = sortBy,
                    sortType = sortType,
                    shouldBeOnlySubordinate = shouldBeOnlySubordinate,
                    companyId = companyId,
                    fromDate = fromDate,
                    toDate = toDate,
                    excludeSnoozed = excludeSnoozed
                )
            }.let { query ->
                dao.queryList(query = query)
            }.map { convertCustomerJoin(customerJoins = it) }

    /**
     * Only companyId and employeeId are bound through bindArgs, and they are added in the order
     * their '?' appears in the text. Any new placeholder must have its value added at the matching
     * position. Every other value is written straight into the SQL text.
     */
    private fun generateQueryForCustomerList(
        search: List<String>,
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
    ): SimpleSQLiteQuery {
        //values bound to the '?' placeholders, in query order
        val bindArgs = mutableListOf<Any>()
        // The finished text is logged with Logger.e before it is wrapped, together with the bind
        // arguments, into a SimpleSQLiteQuery.
        return StringBuilder().apply {
            append("SELECT")
            append('\n')
            // A customer with several contacts or flags produces several joined rows. DISTINCT
            // here and GROUP BY below reduce these to one row per customerServerId.
            append("DISTINCT CustomerDB.customerServerId,")
            append('\n')
            append("CustomerDB.*,")
            append('\n')
            append("LocationDB.*,")
            append('\n')
            append("ContactDB.*,")
            append('\n')
            append("WitnessDB.*,")
            append('\n')
            append("FlagOptionsDB.*")
            append('\n')
            append("FROM CustomerDB")
            append('\n')

            //Including Location table
            append("LEFT JOIN LocationDB ON CustomerDB.locationId = LocationDB.locationServerId")
            append('\n')

            //Including Witness table
            append("LEFT JOIN WitnessDB ON CustomerDB.witnessId = WitnessDB.witnessServerId")
            append('\n')

            // A LEFT JOIN keeps customers that have no snoozed flag row and gives them null
            // FlagOptionsDB columns, which appendExcludeSnoozed tests.
            append("LEFT JOIN FlagOptionsDB ON CustomerDB.customerServerId = FlagOptionsDB.snoozed_flag_customer_id")
            append('\n')

            //Including contacts
            append("JOIN CustomerToContact ON CustomerDB.customerServerId = CustomerToContact.customerServerId")
            append('\n')

            // Both contact joins are inner joins, so a customer with no CustomerToContact row
            // never appears in the list.
            append("JOIN ContactDB ON CustomerToContact.contactServerId = ContactDB.contactServerId")
            append('\n')

            // BETWEEN is inclusive, so rates 0 and 100 both match when minRate is 0 and maxRate is
            // 100.
            append("WHERE CustomerDB.paymentRate BETWEEN $minRate AND $maxRate")
            append('\n')

            // This is the first placeholder, so companyId must stay at bindArgs[0].
            append("AND CustomerDB.customer_company_id = ?")
            bindArgs.add(companyId)
            append('\n')

            // Each helper from here on starts its clause with AND, which relies on the WHERE
            // above, and ends with a newline so the next clause starts on its own line.
            appendDateInstalled(this, fromDate, toDate)

            appendEmployeeId(this, employeeId, bindArgs)

            appendCustomerFlags(this, customerFlags)

            appendCustomerStatuses(this, customerStatuses)

            appendProductStatuses(this, productStatuses)

            appendSubordinate(this, shouldBeOnlySubordinate)

            appendExcludeSnoozed(this, excludeSnoozed)

            // Search groups come after all the filters and before GROUP BY.
            appendSearch(this, search)

            //groups different Customers by PrimaryKey
            append("GROUP BY CustomerDB.customerServerId")

            // Sorting is added after GROUP BY because SQL requires ORDER BY to come after it.
            appendSort(this, sortBy, sortType)

            // The builder is never empty at this point, so last() cannot throw. The semicolon is
            // added only if the text does not already end with one.
            if (last() != ';') {
                append(';')
            }
        }.toString().apply { Logger.e("Customer generateQueryForCustomerList()", this) }
            .let { SimpleSQLiteQuery(it, bindArgs.toTypedArray()) }
    }

    /**
     * Adds nothing when both dates are null. A missing bound is replaced by a Long extreme. For
     * example, fromDate alone at 1000 ms gives BETWEEN 1000 AND 9223372036854775807.
     */
    private fun appendDateInstalled(
        builder: StringBuilder,
        fromDate: DateTime?,
        toDate: DateTime?
    ) {
        if (fromDate != null || toDate != null) {
            val safeToDate = (toDate?.millis ?: Long.MAX_VALUE)
            val safeFromDate = (fromDate?.millis ?: Long.MIN_VALUE)
            builder.append("AND CustomerDB.dateInstalled BETWEEN $safeFromDate AND $safeToDate")
            builder.append('\n')
        }
    }

    private fun appendSort(
        builder: StringBuilder,
        sortBy: CustomerSortField,
        sortType: SortType
    ) {
        // NONE returns before ORDER BY is written, so the query ends at the GROUP BY line.
        if (sortBy == CustomerSortField.NONE)
            return

        builder.append("\n")
        builder.append("ORDER BY ")

        when (sortBy) {
            // This branch is never reached after the early return; it keeps the when expression
            // exhaustive.
            CustomerSortField.NONE -> ""
            CustomerSortField.FIRST_NAME ->
                "CustomerDB.firstName"
            CustomerSortField.IDENTITY ->
                "CustomerDB.identity"
            CustomerSortField.PAYMENT_RATE ->
                "CustomerDB.paymentRate"
            // Rows are already grouped per customer, so this sorts by whichever contact id the
            // grouped row carries.
            CustomerSortField.CONTACTS ->
                "ContactDB.contactServerId"
            CustomerSortField.FLAGS ->
                "CustomerDB.flags"
            CustomerSortField.CREATED_AT ->
                "CustomerDB.createdAt"
            CustomerSortField.PRODUCT_STATUS ->
                "CustomerDB.packageStatus"
        }.let(builder::append)
        builder.append(' ')
        // Any sortType other than ASC gives DESC.
        builder.append(if (sortType == SortType.ASC) "ASC" else "DESC")
    }

    private fun appendEmployeeId(
        builder: StringBuilder,
        employeeId: String?,
        bindArgs: MutableList<Any>
    ) {
        // A null employeeId adds no filter. When present, it is the second bound value, after
        // companyId.
        if (employeeId != null) {
            builder.append("AND CustomerDB.employeeId = ?")
            bindArgs.add(employeeId)
            builder.append('\n')
        }
    }

    private fun appendSubordinate(
        builder: StringBuilder,
        shouldBeOnlySubordinate: Boolean?
    ) {
        // A null value adds no filter; true is written as 1 and false as 0.
        if (shouldBeOnlySubordinate != null) {
            builder.append("AND CustomerDB.isSubordinate = ${if (shouldBeOnlySubordinate) 1 else 0}")
            builder.append('\n')
        }
    }

    private fun appendExcludeSnoozed(
        builder: StringBuilder,
        excludeSnoozed: Boolean
    ) {
        // FlagOptionsDB columns are null only where the LEFT JOIN found no flag row, so this keeps
        // only customers without a snoozed flag.
        if (excludeSnoozed) {
            builder.append("AND FlagOptionsDB.snoozedFlagId IS NULL")
            builder.append('\n')
        }
    }

    private fun appendCustomerFlags(
        builder: StringBuilder,
        customerFlags: List<EnumItem>
    ) {
        // Each selected flag is a bit test, and a customer matches if any one test passes. For
        // example, flags 5 (binary 101) with a flag value of 4 gives 5 & 4 = 4, a match; with a
        // flag value of 2 it gives 0, no match.
        if (customerFlags.isNotEmpty()) {
            customerFlags
                .map { it.value }
                .let {
                    // The parentheses keep the ORs inside this clause so they do not break the
                    // surrounding AND chain.
                    builder.append("AND (")
                    it.forEachIndexed { index, flagValue ->
                        //OR delimiter between flags
                        if (index != 0) {
                            builder.append(" OR ")
                        }
                        builder.append("CustomerDB.flags & $flagValue = $flagValue")
                    }
                    builder.append(")")
                    builder.append('\n')
                }
        }
    }

    private fun appendCustomerStatuses(
        builder: StringBuilder,
        customerStatuses: List<EnumItem>
    ) {
        // Equality tests joined with OR. For example, values 1 and 3 give "AND (CustomerDB.status
        // = 1 OR CustomerDB.status = 3)". An empty list adds nothing.
        if (customerStatuses.isNotEmpty()) {
            customerStatuses
                .map { it.value }
                .let {
                    builder.append("AND (")
                    it.forEachIndexed { index, statusValue ->
                        //OR delimiter between statuses
                        if (index != 0) {
                            builder.append(" OR ")
                        }
                        builder.append("CustomerDB.status = $statusValue")
                    }
                    builder.append(")")
                    builder.append('\n')
                }
        }
    }

    private fun appendProductStatuses(
        builder: StringBuilder,
        productStatuses: List<EnumItem>
    ) {
        // The same OR-of-equalities pattern as appendCustomerStatuses, applied to packageStatus.
        if (productStatuses.isNotEmpty()) {
            productStatuses
                .map { it.value }
                .let {
                    builder.append("AND (")
                    it.forEachIndexed { index, statusValue ->
                        if (index != 0) {
                            builder.append(" OR ")
                        }
                        builder.append("CustomerDB.packageStatus = $statusValue")
                    }
                    builder.append(")")
                    builder.append('\n')
                }
        }
    }

    /**
     * Each word gets its own parenthesized group over customer, witness and contact columns, and
     * the groups are joined with AND. An empty word list adds nothing. The email call passes false
     * as its third argument, while the other columns use appendLike's default.
     */
    private fun appendSearch(builder: StringBuilder, search: List<String>) {
        search.forEach {
            builder.append("AND (")
            builder.appendLike("CustomerDB.email", it, false)
            builder.appendLike(
                column = "CustomerDB.identity",
                word = it
            )
            builder.appendLike(
                column = "CustomerDB.firstName",
                word = it
            )
            builder.appendLike(
                column = "CustomerDB.lastName",
                word = it
            )
            builder.appendLike(
                column = "CustomerDB.occupation",
                word = it
            )
            builder.appendLike(
                column = "CustomerDB.packageName",
                word = it
            )
            builder.appendLike(
                column = "CustomerDB.accountNumber",
                word = it
            )
            builder.appendLike(
                column = "WitnessDB.witnessIdentity",
                word = it
            )
            builder.appendLike(
                column = "WitnessDB.witnessFirstName",
                word = it
            )
            builder.appendLike(
                column = "WitnessDB.witnessLastName",
                word = it
            )
            builder.appendLike(
                column = "ContactDB.countryCode",
                word = it
            )
            builder.appendLike(
                column = "ContactDB.phone",
                word = it
            )
            builder.appendLike(
                column = "ContactDB.internationalNumber",
                word = it
            )
            builder.append(")")
            builder.append('\n')
        }
    }

    private fun convertCustomerJoin(customerJoin: CustomerJoin): Customer {
        // The !! throws if the join has no customer; getById rejects that case before it gets
        // here.
        val customer = customerJoin.customer?.let { converter.convertOutToIn(it) }!!

        //Witness contacts
        customer.witness = witnessDBConverter.convertOutToInNullable(customerJoin.witnesses?.getOrNull(0))
        customer.witness?.apply {
            // Two more DAO calls run for each customer that has a witness: link rows first, then
            // the contacts for their ids. A list query therefore adds two queries per such
            // customer.
            contacts = dao.getWitnessToContactsByIds(id = id)
                .map { witnessToContact -> witnessToContact.contactId }
                .let { dao.getContactsByIds(it) }
                .let { contactDBConverter.convertListOutToIn(it) }
        }

        //Location
        customer.location = locationDBConverter.convertOutToInNullable(customerJoin.locations?.getOrNull(0))

        //Contacts
        customerJoin.contacts?.let {
            // If the join has no contacts list, customer.contacts keeps whatever convertOutToIn
            // set.
            customer.contacts = contactDBConverter.convertListOutToIn(it.filterNotNull())
        }

        //Images
        customerJoin.images?.let { imageDBList ->
            imageDBList.filterNotNull()
                .find { it.imageType == ImageType.CUSTOMER_PICTURE }
                ?.also {
                    // Only the first CUSTOMER_PICTURE image is used; with none, the picture is
                    // left as the converter set it.
                    customer.picture = imageDBConverter.convertOutToIn(it)
                }
        }

        //Snoozed flags
        customer.snoozedFlags = snoozedFlagDBConverter.convertListOutToIn(customerJoin.snoozedFlags?.filterNotNull().orEmpty())

        return customer
    }

    /**
     * Converts the joins in order, so the list keeps the query's sort order.
     */
    private fun convertCustomerJoin(customerJoins: List<CustomerJoin>): List<Customer> =
        customerJoins.map(::convertCustomerJoin)
}

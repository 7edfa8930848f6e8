/*
 * Keeps the state of one customer screen in a single map, with each property delegated to the map
 * entry of the same name. fillWithCustomer clears the map, copies a Customer into it and takes a
 * backup. resetData later returns to that backup, and clear drops both the values and the backup.
 * Permission checks combine PermissionManagerDelegate with isSubordinate, and the remaining
 * credits and days are derived from the price fields.
 */
package com.zenlalin.sunamiandroid.session.customer

import com.google.android.gms.maps.model.LatLng
import com.zenlalin.sunamiandroid.enums.Gender
import com.zenlalin.sunamiandroid.enums.ProductPaymentType
import com.zenlalin.sunamiandroid.models.customer.Customer
import com.zenlalin.sunamiandroid.models.customer.FlagOptions
import com.zenlalin.sunamiandroid.models.employee.Employee
import com.zenlalin.sunamiandroid.models.image.Image
import com.zenlalin.sunamiandroid.preferences.permissions.PermissionManagerDelegate
import com.zenlalin.sunamiandroid.preferences.permissions.Permissions
import com.zenlalin.sunamiandroid.views.phone_input.ContactData
import org.joda.time.DateTime
import kotlin.math.ceil

/**
 * Holds one customer's data while it is shown or edited. Every field lives in one map, so the
 * whole state can be backed up (makeBackup), restored (resetData) and cleared at once.
 */
class CustomerInfoHolderImpl : CustomerInfoHolder {

    /**
     * A missing key falls back to withDefault, which gives the DEFAULTS value for the non-null
     * properties and null for all others; without it, reading a Boolean or flagOptions after clear
     * would throw.
     */
    private val values: MutableMap<String, Any?> = mutableMapOf<String, Any?>().withDefault { DEFAULTS[it] }
    /**
     * Empty until the first makeBackup, so calling resetData before then empties every field.
     */
    private var backup: Map<String, Any?> = emptyMap()
    /**
     * Created at the first permission check.
     */
    private val permissionsManager by lazy { PermissionManagerDelegate() }

    /**
     * Each property's name is its map key, so renaming one changes its key; CONTACTS and DEFAULTS
     * depend on the names contacts, flagOptions and the Boolean properties.
     */
    override var id: String? by values
    override var locationId: String? by values
    override var firstName: String? by values
    override var lastName: String? by values
    override var gender: Gender? by values
    override var status: Int? by values
    override var accountNumber: String? by values
    override var identity: String? by values
    override var boxAddress: String? by values
    override var occupation: String? by values
    override var customerAvatar: Image? by values
    override var dateInstalled: DateTime? by values
    override var country: String? by values
    override var administrativeArea: String? by values
    override var postalCode: String? by values
    override var flags: Int? by values
    override var flagOptions: List<FlagOptions> by values
    override var witnessId: String? by values
    override var witnessIdentity: String? by values
    override var witnessFirstName: String? by values
    override var witnessLastName: String? by values
    override var witnessPhone: String? by values
    override var witnessCountryCode: String? by values
    override var witnessContactId: String? by values
    override var packageStatus: Int? by values
    override var employeeId: String? by values
    override var creditsPaid: Double? by values
    override var credits: Double? by values
    override var debt: Double? by values
    override var productPaymentType: ProductPaymentType? by values
    override var contacts: MutableList<ContactData>? by values
    override var latLng: LatLng? by values
    override var email: String? by values
    override var city: String? by values
    override var packageId: String? by values
    override var packageName: String? by values
    override var paymentRate: Double? by values
    override var debtRate: Double? by values
    override var daysBeforeDeinstallation: Int? by values
    override var daysToOwn: Int? by values
    override var daysOff: Int? by values
    override var daysLeft: Int? by values
    override var daysPaid: Int? by values
    override var currentProductPricePerDay: Double? by values
    override var currentProductPrice: Double? by values
    override var payToCashOut: Double? by values
    override var hasBatteryStickProduct: Boolean by values
    override var hasFarmerLoanProduct: Boolean by values
    override var employee: Employee? by values
    override var isOfflineEntity: Boolean by values
    override var isSubordinate: Boolean by values
    override var firstNote: String? by values

    /**
     * Only true once an employee is set; fillWithCustomer keeps one only when it belongs to the
     * new customer.
     */
    override val isEmployeeLoaded: Boolean
        get() = employee != null

    // Customers of the user's own team need the plain permission, others also its
    // "AssignedToAnotherEmployees" variant.
    override val isEditable: Boolean
        get() = isAllowed(Permissions.UpdateCustomer, Permissions.UpdateCustomerAssignedToAnotherEmployees)

    /**
     * Needs the general product permission, plus either isSubordinate or the permission for
     * products assigned to other employees.
     */
    override val isProductSectionAllowed: Boolean
        get() = permissionsManager.hasPermissionToSeeProducts() &&
                (isSubordinate || permissionsManager.hasAllPermissions(Permissions.GetProductsAssignedToAnotherEmployees))

    /**
     * Same pattern as isProductSectionAllowed, using the installation permission and its variant
     * for other employees.
     */
    override val isProductInstallationAllowed: Boolean
        get() = permissionsManager.hasPermissionForProductInstallation() &&
                (isSubordinate || permissionsManager.hasAllPermissions(Permissions.UpdateCustomerProductsAssignedToAnotherEmployees))

    // What is still to pay for the current product, and how many days (periods) of its price
    // that is.
    override val remainingCredits: Double?
        get() = currentProductPrice?.let { price -> creditsPaid?.let { price - it } }

    /**
     * Rounds part days up. For example, with a price of 1000 and 750 paid, 250 remains, and at 100
     * a day that is ceil(2.5) = 3. Null when credits are unknown or the daily price is missing,
     * zero or negative.
     */
    override val remainingDays: Int?
        get() = remainingCredits?.let { credits ->
            currentProductPricePerDay?.takeIf { it > 0 }?.let { ceil(credits / it).toInt() }
        }

    /**
     * A null customer leaves every field at its default and also leaves no backup.
     */
    override fun fillWithCustomer(customer: Customer?) {
        // Read before clear() drops it, and kept only when it is the employee of the new customer.
        val loadedEmployee = employee?.takeIf { customer != null && it.id == customer.employeeId }
        clear()
        customer ?: return
        employee = loadedEmployee
        // Only the first witness contact is copied; the witness phone fields stay null when there
        // is none.
        val witnessContact = customer.witness?.contacts?.firstOrNull()
        val location = customer.location
        id = customer.id
        locationId = customer.locationId
        firstName = customer.firstName
        lastName = customer.lastName
        gender = customer.gender
        status = customer.status
        accountNumber = customer.accountNumber
        identity = customer.identity
        occupation = customer.occupation
        customerAvatar = customer.picture
        dateInstalled = customer.dateInstalled
        country = location?.country
        administrativeArea = location?.region
        city = location?.locality
        postalCode = location?.postalCode
        boxAddress = location?.address
        // A position is set only when both latitude and longitude exist.
        latLng = location?.latitude?.let { lat -> location.longitude?.let { LatLng(lat, it) } }
        flags = customer.flags
        flagOptions = customer.snoozedFlags
        witnessId = customer.witnessId
        witnessIdentity = customer.witness?.identity
        witnessFirstName = customer.witness?.firstName
        witnessLastName = customer.witness?.lastName
        witnessPhone = witnessContact?.phone
        witnessCountryCode = witnessContact?.countryCode
        witnessContactId = witnessContact?.id
        packageStatus = customer.packageStatus
        employeeId = customer.employeeId
        creditsPaid = customer.creditsPaid
        credits = customer.credits
        debt = customer.debt
        productPaymentType = customer.productPaymentType
        // A missing contact name becomes an empty string, and the list is mutable so screens can
        // edit it in place.
        contacts = customer.contacts.map { ContactData(it.name.orEmpty(), it.phone, it.countryCode, it.isPrimary, it.id) }.toMutableList()
        email = customer.email
        packageId = customer.packageId
        packageName = customer.packageName
        paymentRate = customer.paymentRate
        debtRate = customer.debtRate
        daysBeforeDeinstallation = customer.daysBeforeDeinstallation
        daysToOwn = customer.daysToOwn
        daysOff = customer.daysOff
        daysLeft = customer.daysLeft
        daysPaid = customer.daysPaid
        currentProductPricePerDay = customer.currentProductPricePerDay
        currentProductPrice = customer.currentProductPrice
        payToCashOut = customer.payToCashOut
        hasBatteryStickProduct = customer.hasBatteryStickProduct
        hasFarmerLoanProduct = customer.hasFarmerLoanProduct
        isOfflineEntity = customer.isOfflineEntity
        isSubordinate = customer.isSubordinate
        firstNote = customer.firstNote
        // The freshly loaded state becomes what resetData returns to.
        makeBackup()
    }

    /**
     * Because the backup is emptied too, a resetData after this restores nothing.
     */
    override fun clear() {
        values.clear()
        backup = emptyMap()
    }

    // Back to the state of the last backup, dropping changes made since.
    override fun resetData() {
        // The backup is copied again, so edits after the reset leave it unchanged and a second
        // reset still works.
        values.clear()
        values.putAll(backup.copied())
    }

    /**
     * The backup also takes in any other edits made since the last one.
     */
    override fun updatePackageStatusAndMakeBackup(packageStatus: Int?) {
        this.packageStatus = packageStatus
        makeBackup()
    }

    /**
     * Only the map and the contacts are copied; other objects are shared, so changes made inside
     * them, rather than by setting a property, show in the backup too.
     */
    override fun makeBackup() {
        backup = values.copied()
    }

    /**
     * When isSubordinate is true only permission is needed; otherwise forOthersPermission is
     * needed as well.
     */
    private fun isAllowed(permission: String, forOthersPermission: String) =
        permissionsManager.hasAllPermissions(permission) &&
                (isSubordinate || permissionsManager.hasAllPermissions(forOthersPermission))

    // The contacts are mutable, so the backup keeps copies of them.
    @Suppress("UNCHECKED_CAST")
    private fun Map<String, Any?>.copied(): Map<String, Any?> = toMutableMap().apply {
        (get(CONTACTS) as List<ContactData>?)?.let { list -> put(CONTACTS, list.map { it.copy() }.toMutableList()) }
    }

    /**
     * Holds the map key of the contacts and the defaults that withDefault falls back to.
     */
    companion object {
        /**
         * Must equal the contacts property's name, since that name is its map key.
         */
        private const val CONTACTS = "contacts"
        /**
         * Keys must match the property names, and each non-null property needs an entry here,
         * because any other key defaults to null.
         */
        private val DEFAULTS = mapOf(
            "flagOptions" to emptyList<FlagOptions>(),
            "hasBatteryStickProduct" to false,
            "hasFarmerLoanProduct" to false,
            "isOfflineEntity" to false,
            "isSubordinate" to false
        )
    }
}

/*
 * Declares a mutable holder of one customer's details, covering identity, witness, package,
 * policy, collection and payment data, flags and the assigned employee. Besides the abstract
 * properties, it derives a few values: a product status from packageStatus, whether the customer
 * still counts as potential, and a map from set flags to their options. Implementers fill the
 * holder from a Customer and provide the clearing, resetting and backup operations.
 */
package com.zenlalin.sunamiandroid.session.customer

import com.zenlalin.sunamiandroid.enums.CustomerFlag
import com.zenlalin.sunamiandroid.enums.CustomerStatus
import com.zenlalin.sunamiandroid.enums.Gender
import com.zenlalin.sunamiandroid.enums.ProductPaymentType
import com.zenlalin.sunamiandroid.enums.ProductStatus
import com.zenlalin.sunamiandroid.enums.toCustomerStatus
import com.zenlalin.sunamiandroid.models.OfflineSupportable
import com.zenlalin.sunamiandroid.models.customer.Customer
import com.zenlalin.sunamiandroid.models.customer.FlagOptions
import com.zenlalin.sunamiandroid.models.employee.Employee
import com.zenlalin.sunamiandroid.models.image.Image
import com.zenlalin.sunamiandroid.views.phone_input.ContactData
import com.google.android.gms.maps.model.LatLng
import org.joda.time.DateTime

interface CustomerInfoHolder : OfflineSupportable {

    var id: String?
    var locationId: String?
    var firstName: String?
    var lastName: String?
    var gender: Gender?
    var status: Int?
    var accountNumber: String?
    var identity: String?
    var boxAddress: String?
    var occupation: String?
    var customerAvatar: Image?
    var dateInstalled: DateTime?
    var country: String?
    var administrativeArea: String?
    var postalCode: String?

    var flags: Int?
    var flagOptions: List<FlagOptions>

    var witnessId: String?
    var witnessIdentity: String?
    var witnessFirstName: String?
    var witnessLastName: String?
    var witnessPhone: String?
    var witnessCountryCode: String?
    var witnessContactId: String?

    var packageStatus: Int?

    var employeeId: String?
    var creditsPaid: Double?
    var credits: Double?
    var debt: Double?
    var productPaymentType: ProductPaymentType?

    var contacts: MutableList<ContactData>?
    var latLng: LatLng?
    var email: String?

    // territory
    var city: String?

    // package
    var packageId: String?
    var packageName: String?

    // policies

    var paymentRate: Double?
    var debtRate: Double?
    var daysBeforeDeinstallation: Int?
    var daysToOwn: Int?

    // collections

    var daysOff: Int?
    var daysLeft: Int?
    var daysPaid: Int?
    var currentProductPricePerDay: Double?
    var currentProductPrice: Double?
    var payToCashOut: Double?
    var hasBatteryStickProduct: Boolean
    var hasFarmerLoanProduct: Boolean

    // other

    val isEmployeeLoaded: Boolean
    var employee: Employee?

    val isEditable: Boolean

    override var isOfflineEntity: Boolean

    var isSubordinate: Boolean

    var firstNote: String?

    val productStatus: ProductStatus?
        get() = packageStatus?.let { ProductStatus.getByValue(it) }

    /**
     * 1) identity
     * 2) occupation
     * 3) gender
     * 4) witnessIdentity
     * 5) witnessFirstName
     * 6) witnessLastName
     * 7) witnessPhone
     * 8) status == CustomerStatus.POTENTIAL
     */
    val isPotential: Boolean
        get() {
            // The potential form counts as finished only when all seven of these fields are
            // present, and a blank string counts as missing just like null.
            val finishedPotentialForm = identity.isNullOrBlank().not() &&
                    occupation.isNullOrBlank().not() &&
                    gender != null &&
                    witnessIdentity.isNullOrBlank().not() &&
                    witnessFirstName.isNullOrBlank().not() &&
                    witnessLastName.isNullOrBlank().not() &&
                    witnessPhone.isNullOrBlank().not()

            // A finished form overrides the stored status, so such a customer is never reported as
            // potential, even if status still marks them so.
            if (finishedPotentialForm) {
                return false
            }

            // Otherwise the result rests only on the raw status code; for example, identity filled
            // but witnessPhone blank falls through to here.
            return status.toCustomerStatus() == CustomerStatus.POTENTIAL
        }

    val remainingDays: Int?

    val remainingCredits: Double?

    val isProductInstallationAllowed: Boolean

    val isProductSectionAllowed: Boolean

    /**
     * Maps each flag that CustomerFlag.getMasked extracts from flags to the first flagOptions
     * entry naming that flag, or to null when no option matches.
     */
    val flagsPair: Map<CustomerFlag, FlagOptions?>
        get() {
            flags?.let {
                // A null result from getMasked yields an empty map rather than null.
                return CustomerFlag.getMasked(it)
                    ?.associateWith { flag -> flagOptions.find { item -> item.flag == flag } }
                    ?: emptyMap()

            }

            // Null flags also give an empty map, so callers never receive null.
            return emptyMap()
        }

    /**
     * Delegates to CustomerFlag.hasFlag, passing flags even when it is null.
     */
    fun hasFlag(customerFlag: CustomerFlag): Boolean {
        return CustomerFlag.hasFlag(flags, customerFlag)
    }

    fun fillWithCustomer(customer: Customer?)

    fun clear()

    fun resetData()

    fun updatePackageStatusAndMakeBackup(packageStatus: Int?)

    fun makeBackup()
}

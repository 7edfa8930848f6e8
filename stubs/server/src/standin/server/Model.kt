// Stand-in for the app's backend server (the real one can't be had here): its in-memory state, loaded from
// stubs/server/seed.json. Tests read (and may set up) this state through StandInServer.state.
package standin.server

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ObjectNode
import org.joda.time.DateTime

class Company(
    val id: String,
    val name: String,
    val country: String,
    val defaultCurrencyCode: String,
    var options: Map<String, Any?> = emptyMap(),
    var supportedProductPaymentType: List<Int> = emptyList(),
)

/** A role of one company; `sameAs` + `except` copy another role's permissions less some. */
class Role(
    val id: String,
    val companyId: String,
    val name: String,
    var permissions: List<String> = emptyList(),
    val sameAs: String? = null,
    val except: List<String> = emptyList(),
)

/** A user's place in a company: role, boss and cash-debt account (the user is that company's employee). */
class Membership(
    val companyId: String,
    var roleId: String,
    var reportsTo: String? = null,
    var maxDebt: Double = 0.0,
    var currentDebt: Double = 0.0,
    var currencyId: String = "",
    var hasTransactions: Boolean = false,
    var availableForCustomers: Boolean = true,
)

class User(
    val id: String,
    var email: String,
    var password: String,
    var firstName: String? = null,
    var lastName: String? = null,
    val createdAt: DateTime? = null,
    var updatedAt: DateTime? = null,
    var contacts: MutableList<Contact> = mutableListOf(),
    val memberships: MutableList<Membership> = mutableListOf(),
) {
    fun membership(companyId: String?) = memberships.firstOrNull { it.companyId == companyId }
    val fullName get() = listOfNotNull(firstName, lastName).joinToString(" ")
}

class Currency(val id: String, val code: String)

/** A phone contact; `number` is E.164, e.g. +255712345678. */
class Contact(var id: String = "", var name: String? = null, var number: String = "", var isPrimary: Boolean = false)

class Location(
    var id: String = "",
    var name: String? = null,
    var longitude: Double? = null,
    var latitude: Double? = null,
    var country: String? = null,
    var region: String? = null,
    var locality: String? = null,
    var postalCode: String? = null,
    var address: String? = null,
)

class Witness(
    var id: String = "",
    var identity: String? = null,
    var firstName: String? = null,
    var lastName: String? = null,
    var contacts: MutableList<Contact> = mutableListOf(),
)

class SnoozedFlag(val flag: Int, val snoozedAt: DateTime, val snoozeDuration: Int) {
    fun isActive(now: DateTime) = snoozedAt.plusDays(snoozeDuration).isAfter(now)
}

class Customer(
    val id: String,
    val companyId: String,
    var email: String? = null,
    var identity: String? = null,
    var firstName: String? = null,
    var lastName: String? = null,
    var gender: Int? = null,
    var occupation: String? = null,
    var witness: Witness? = null,
    var location: Location? = null,
    var contacts: MutableList<Contact> = mutableListOf(),
    var createdAt: DateTime? = null,
    var updatedAt: DateTime? = null,
    var employeeId: String? = null,
    var status: Int = 0,
    var flags: Int = 0,
    var snoozed: MutableList<SnoozedFlag> = mutableListOf(),
    var accountNumber: String? = null,
    var dateInstalled: DateTime? = null,
    var credits: Double? = null,
    var creditsPaid: Double? = null,
    var creditsToDownpay: Double? = null,
    var daysPaid: Int? = null,
    var daysLeft: Int? = null,
    var debt: Double? = null,
    var debtRate: Double? = null,
    var paymentRate: Double? = null,
    var currentProductPrice: Double? = null,
    var currentProductPricePerDay: Double? = null,
    /** The status to go back to when the customer is unblocked. */
    var statusBeforeBlock: Int? = null,
) {
    val fullName get() = listOfNotNull(firstName, lastName).joinToString(" ")
}

class DeviceType(val id: String, val name: String, val template: JsonNode? = null)

class DeviceTypeQty(val deviceTypeId: String, val qty: Int)

class PackageType(
    val id: String,
    val companyId: String,
    val name: String,
    val pricePerDay: Double? = null,
    val priceForDeposit: Double? = null,
    val daysBeforeDownpay: Int? = null,
    val daysBeforeDeinstallation: Int? = null,
    val validFrom: DateTime? = null,
    val validUntil: DateTime? = null,
    val deviceTypes: List<DeviceTypeQty> = emptyList(),
    val farmerLoan: Boolean = false,
    val productPaymentType: Int? = null,
    val periodsIncludedInDeposit: Int? = null,
    val numberOfLamps: Int? = null,
    var availableForOrder: Boolean = true,
)

class Device(
    val id: String,
    val companyId: String,
    val typeId: String,
    var status: Int = 1,
    var data: ObjectNode? = null,
    val createdAt: DateTime? = null,
    var updatedAt: DateTime? = null,
    var packageId: String? = null,
)

/** One device place of a package, of one device type, empty until a device is linked. */
class Slot(val deviceTypeId: String, var deviceId: String? = null)

class Package(
    val id: String,
    val customerId: String,
    val packageTypeId: String,
    var name: String? = null,
    var status: Int = 1,
    var slots: MutableList<Slot> = mutableListOf(),
    var installedLamps: Int? = null,
    var daysOff: Int? = null,
    val createdAt: DateTime? = null,
)

class Note(
    val id: String,
    val customerId: String,
    val createdAt: DateTime,
    val message: String?,
    val createdBy: String?,
    val type: Int,
)

/** An uploaded file; seed images have no bytes but a colour, drawn as a PNG when first asked for. */
class StoredFile(val id: String, var contentType: String = "image/png", var bytes: ByteArray? = null, val color: String? = null)

/** A file put into a customer's gallery; its id is the file's id. */
class GalleryImage(val id: String, val customerId: String, val type: Int?, val createdAt: DateTime? = null)

class PaymentType(val id: String, val companyId: String, val name: String)

class Payment(
    val id: String,
    val companyId: String,
    val employeeId: String,
    val paymentDestination: Int,
    val amount: Double,
    val createdAt: DateTime,
    val credits: Double? = null,
    val currency: String? = null,
    val customerIds: List<String> = emptyList(),
    val isLocked: Boolean = false,
    val phoneNumber: String? = null,
    val paymentTypeId: String? = null,
)

/** A code the server handed out: kind is "voucher" (cash payment), "bonus" or "crops". */
class IssuedCode(
    val code: String,
    val kind: String,
    val customerId: String?,
    val packageId: String?,
    val createdAt: DateTime,
    val amount: Double? = null,
    val duration: Int? = null,
    val reason: String? = null,
)

class EnumItem(val name: String, val nameToDisplay: String, val value: Int)
class ServerEnum(val name: String, val items: List<EnumItem>)

/** A reverse-geocoding / place-search entry of places.json. */
class Place(
    val name: String,
    val address: String,
    val lat: Double,
    val lng: Double,
    val country: String? = null,
    val countryCode: String? = null,
    val region: String? = null,
    val locality: String? = null,
    val postalCode: String? = null,
    val route: String? = null,
    val streetNumber: String? = null,
)

/** Issued tokens: access tokens may be marked expired (answered 498); revoked ones are simply gone (401). */
class Token(val value: String, val userId: String, val refresh: Boolean, var expired: Boolean = false)

/** Everything the stand-in knows; seed.json has the same shape (tokens, codes and the log start empty). */
class StandInState(
    var storeVersion: String = "3.4.4",
    val currencies: MutableList<Currency> = mutableListOf(),
    val companies: MutableList<Company> = mutableListOf(),
    val roles: MutableList<Role> = mutableListOf(),
    val users: MutableList<User> = mutableListOf(),
    val enums: MutableList<ServerEnum> = mutableListOf(),
    val deviceTypes: MutableList<DeviceType> = mutableListOf(),
    val packageTypes: MutableList<PackageType> = mutableListOf(),
    val devices: MutableList<Device> = mutableListOf(),
    val customers: MutableList<Customer> = mutableListOf(),
    val packages: MutableList<Package> = mutableListOf(),
    val notes: MutableList<Note> = mutableListOf(),
    val files: MutableList<StoredFile> = mutableListOf(),
    val images: MutableList<GalleryImage> = mutableListOf(),
    val paymentTypes: MutableList<PaymentType> = mutableListOf(),
    val payments: MutableList<Payment> = mutableListOf(),
    val issuedCodes: MutableList<IssuedCode> = mutableListOf(),
    val tokens: MutableList<Token> = mutableListOf(),
    /** Every request received, as "METHOD /path", and its body if JSON. */
    val requestLog: MutableList<String> = mutableListOf(),
    var places: List<Place> = emptyList(),
) {
    fun user(id: String?) = users.firstOrNull { it.id == id }
    fun userByEmail(email: String?) = users.firstOrNull { it.email.equals(email?.trim(), ignoreCase = true) }
    fun company(id: String?) = companies.firstOrNull { it.id == id }
    fun role(id: String?) = roles.firstOrNull { it.id == id }
    fun customer(id: String?) = customers.firstOrNull { it.id == id }
    fun customerByName(firstName: String) = customers.firstOrNull { it.firstName == firstName }
    fun pkg(id: String?) = packages.firstOrNull { it.id == id }
    fun packageType(id: String?) = packageTypes.firstOrNull { it.id == id }
    fun deviceType(id: String?) = deviceTypes.firstOrNull { it.id == id }
    fun device(id: String?) = devices.firstOrNull { it.id == id }
    fun file(id: String?) = files.firstOrNull { it.id == id }
    fun notesOf(customerId: String) = notes.filter { it.customerId == customerId }
    fun packagesOf(customerId: String) = packages.filter { it.customerId == customerId }
    fun permissions(role: Role?): List<String> = when {
        role == null -> emptyList()
        role.sameAs != null -> (permissions(role(role.sameAs)) + role.permissions).distinct() - role.except.toSet()
        else -> role.permissions
    }
}

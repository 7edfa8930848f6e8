// Stand-in for the app's backend server (the real one can't be had here): reading request bodies and writing
// the state in the JSON shapes the app's network DTOs read (camelCase keys, ISO dates, int enums).
package standin.server

import com.fasterxml.jackson.databind.JsonNode
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

// ---- request reading (a key that is present and not null) ----

fun JsonNode.field(name: String): JsonNode? = get(name)?.takeIf { !it.isNull }
fun JsonNode.text(name: String): String? = field(name)?.asText()
fun JsonNode.int(name: String): Int? = field(name)?.takeIf { it.isNumber || it.asText().toIntOrNull() != null }?.asInt()
fun JsonNode.double(name: String): Double? = field(name)?.takeIf { it.isNumber || it.asText().toDoubleOrNull() != null }?.asDouble()
fun JsonNode.bool(name: String): Boolean? = field(name)?.asBoolean()
fun JsonNode.ints(name: String): List<Int>? = field(name)?.map { it.asInt() }
fun JsonNode.texts(name: String): List<String>? = field(name)?.map { it.asText() }
fun JsonNode.date(name: String): DateTime? = field(name)?.let {
    if (it.isNumber) DateTime(it.asLong(), DateTimeZone.UTC)
    else try { DateTime.parse(it.asText()).withZone(DateTimeZone.UTC) } catch (e: Exception) { fail(400, "InvalidDate", "Not a date: ${it.asText()}") }
}

/** take/skip paging from the body (take defaults to 10). */
fun <T> List<T>.page(body: JsonNode): List<T> {
    val skip = (body.int("skip") ?: 0).coerceAtLeast(0)
    val take = (body.int("take") ?: 10).coerceAtLeast(0)
    return drop(skip).take(take)
}

/** Sorts by the body's {"sort":{"field","descending"}}; field names are matched loosely ("first_name_field", "firstName"). */
fun <T> List<T>.sorted(body: JsonNode, keys: Map<String, (T) -> Comparable<*>?>): List<T> {
    val sort = body.field("sort") ?: return this
    val name = sort.text("field").orEmpty().lowercase().replace(Regex("[^a-z]"), "").removeSuffix("display").removeSuffix("field")
    val key = keys[name] ?: return this
    val comparator = compareBy<T, Comparable<*>?>(nullsFirst(naturalOrderAny())) { key(it) }
    return sortedWith(if (sort.bool("descending") == true) comparator.reversed() else comparator)
}

@Suppress("UNCHECKED_CAST")
private fun naturalOrderAny(): Comparator<Comparable<*>> = Comparator { a, b -> (a as Comparable<Any>).compareTo(b) }

fun String?.matches(search: String?) = search.isNullOrBlank() || (this?.contains(search.trim(), ignoreCase = true) ?: false)

fun iso(d: DateTime?) = d?.withZone(DateTimeZone.UTC)?.toString()

// ---- phones ----

private val TWO_DIGIT_CODES = setOf(
    20, 27, 30, 31, 32, 33, 34, 36, 39, 40, 41, 43, 44, 45, 46, 47, 48, 49, 51, 52, 53, 54, 55, 56, 57, 58,
    60, 61, 62, 63, 64, 65, 66, 81, 82, 84, 86, 90, 91, 92, 93, 94, 95, 98,
)

/** "+255 712-345 678" → "+255712345678". */
fun normalizePhone(raw: String?): String = "+" + raw.orEmpty().filter { it.isDigit() }

/** The calling code of an E.164 number (codes are prefix-free: 1 and 7, a known two-digit one, else three digits). */
fun countryCode(e164: String): String {
    val digits = e164.filter { it.isDigit() }
    return when {
        digits.startsWith("1") || digits.startsWith("7") -> digits.take(1)
        digits.take(2).toIntOrNull() in TWO_DIGIT_CODES -> digits.take(2)
        else -> digits.take(3)
    }
}

fun contactsFrom(node: JsonNode?, old: List<Contact>): MutableList<Contact> = node?.map { c ->
    val id = c.text("id")?.takeIf { id -> old.any { it.id == id } } ?: newId("contact")
    Contact(id, c.text("name"), normalizePhone(c.text("data")), c.bool("isPrimary") ?: false)
}?.filter { it.number.length > 1 }?.toMutableList() ?: mutableListOf()

// ---- distances ----

/** Great-circle distance in metres. */
fun distance(lat1: Double, lng1: Double, lat2: Double, lng2: Double): Double {
    fun rad(d: Double) = Math.toRadians(d)
    val h = sin(rad(lat2 - lat1) / 2).pow(2) + cos(rad(lat1)) * cos(rad(lat2)) * sin(rad(lng2 - lng1) / 2).pow(2)
    return 2 * 6_371_000.0 * asin(sqrt(h))
}

// ---- response shapes ----

fun StandInState.companyDto(c: Company, m: Membership?) = mapOf(
    "id" to c.id, "name" to c.name, "country" to c.country, "defaultCurrencyCode" to c.defaultCurrencyCode,
    "options" to c.options, "supportedProductPaymentType" to c.supportedProductPaymentType,
    "role" to role(m?.roleId)?.let { mapOf("id" to it.id, "name" to it.name, "permissions" to permissions(it)) },
)

/** companies: the user's companies; company: the current one (left out of companies), with its role. */
fun StandInState.userDto(u: User, currentCompanyId: String?) = mapOf(
    "id" to u.id, "email" to u.email, "firstName" to u.firstName, "lastName" to u.lastName,
    "company" to company(currentCompanyId)?.let { companyDto(it, u.membership(it.id)) },
    "companies" to u.memberships.filter { it.companyId != currentCompanyId }.mapNotNull { m -> company(m.companyId)?.let { companyDto(it, m) } },
)

fun contactDto(c: Contact): Map<String, Any?> {
    val code = countryCode(c.number)
    return mapOf(
        "id" to c.id, "name" to c.name, "countryCode" to code, "nationalNumber" to c.number.removePrefix("+$code"),
        "isPrimary" to c.isPrimary, "internationalNumber" to c.number,
    )
}

fun locationDto(l: Location?) = l?.let {
    mapOf(
        "id" to it.id, "name" to it.name, "longitude" to it.longitude, "latitude" to it.latitude, "country" to it.country,
        "region" to it.region, "locality" to it.locality, "postalCode" to it.postalCode, "address" to it.address,
    )
}

fun simplePerson(id: String, firstName: String?, lastName: String?) = mapOf("id" to id, "firstName" to firstName, "lastName" to lastName)

fun StandInServer.imageDto(id: String, type: Int?) =
    mapOf("id" to id, "mainUrl" to "$url/files/$id", "thumbnailUrl" to "$url/files/$id/thumbnail", "type" to type)

fun StandInState.picture(c: Customer) = images.filter { it.customerId == c.id && it.type == 1 }.maxByOrNull { it.createdAt ?: DateTime(0) }

/** The customer's packages, the current one first (not uninstalled, newest). */
fun StandInState.orderedPackages(c: Customer) =
    packagesOf(c.id).sortedWith(compareBy<Package> { it.status == 7 }.thenByDescending { it.createdAt ?: DateTime(0) })

fun StandInState.packageItemDto(p: Package): Map<String, Any?> {
    val type = packageType(p.packageTypeId)
    return mapOf(
        "id" to p.id, "name" to p.name, "daysBeforeDownpay" to type?.daysBeforeDownpay, "status" to p.status,
        "daysBeforeDeinstallation" to type?.daysBeforeDeinstallation, "daysOff" to p.daysOff,
        "productPaymentType" to type?.productPaymentType,
    )
}

fun StandInState.isFarmerLoan(t: PackageType?) = t != null && (t.farmerLoan || t.productPaymentType == 1)
fun StandInState.isBatteryStick(t: PackageType?) =
    t?.deviceTypes?.any { deviceType(it.deviceTypeId)?.name?.lowercase()?.replace(Regex("[^a-z]"), "")?.let { n -> n == "batterystick" } ?: false } ?: false

fun StandInState.primaryPhone(c: Customer) = (c.contacts.firstOrNull { it.isPrimary } ?: c.contacts.firstOrNull())?.number

fun StandInServer.customerShortDto(c: Customer) = mapOf(
    "id" to c.id, "createdAt" to iso(c.createdAt), "updatedAt" to iso(c.updatedAt), "email" to c.email,
    "identity" to c.identity, "firstName" to c.firstName, "lastName" to c.lastName,
    "notes" to state.notesOf(c.id).filter { it.type == 4 }.maxByOrNull { it.createdAt }?.message,
    "status" to c.status, "flags" to c.flags, "picture" to state.picture(c)?.let { imageDto(it.id, it.type) },
    "location" to locationDto(c.location), "accountNumber" to c.accountNumber,
    "packages" to state.orderedPackages(c).map { state.packageItemDto(it) }, "creditsToDownpay" to c.creditsToDownpay,
)

fun StandInServer.customerDto(c: Customer, viewer: User, companyId: String?): Map<String, Any?> {
    val types = state.packagesOf(c.id).map { state.packageType(it.packageTypeId) }
    return mapOf(
        "id" to c.id, "email" to c.email, "identity" to c.identity, "firstName" to c.firstName, "lastName" to c.lastName,
        "gender" to c.gender, "occupation" to c.occupation,
        "witness" to c.witness?.let {
            mapOf("id" to it.id, "identity" to it.identity, "firstName" to it.firstName, "lastName" to it.lastName, "contacts" to it.contacts.map(::contactDto))
        },
        "location" to locationDto(c.location), "contacts" to c.contacts.map(::contactDto),
        "createdAt" to iso(c.createdAt), "updatedAt" to iso(c.updatedAt), "credits" to c.credits, "employeeId" to c.employeeId,
        "daysPaid" to c.daysPaid, "daysLeft" to c.daysLeft, "status" to c.status, "flags" to c.flags,
        "packages" to state.orderedPackages(c).map { state.packageItemDto(it) },
        "debt" to c.debt, "debtRate" to c.debtRate, "paymentRate" to c.paymentRate,
        "picture" to state.picture(c)?.let { imageDto(it.id, it.type) },
        "options" to mapOf(
            "hasBatteryStickProduct" to types.any { state.isBatteryStick(it) },
            "hasFarmerLoanProduct" to types.any { state.isFarmerLoan(it) },
            "isSubordinate" to state.isSubordinate(c.employeeId, viewer.id, companyId),
        ),
        "accountNumber" to c.accountNumber, "dateInstalled" to iso(c.dateInstalled), "creditsToDownpay" to c.creditsToDownpay,
        "creditsPaid" to c.creditsPaid, "currentProductPrice" to c.currentProductPrice,
        "currentProductPricePerDay" to c.currentProductPricePerDay,
        "flagOptions" to mapOf("snoozed" to c.snoozed.map {
            mapOf("flag" to it.flag, "snoozedAt" to iso(it.snoozedAt), "snoozeDuration" to it.snoozeDuration)
        }),
    )
}

/** Whether [employeeId] is [bossId] or reports to them, directly or further down, in the company. */
fun StandInState.isSubordinate(employeeId: String?, bossId: String, companyId: String?): Boolean {
    var id = employeeId
    val seen = mutableSetOf<String>()
    while (id != null && seen.add(id)) {
        if (id == bossId) return true
        id = user(id)?.membership(companyId)?.reportsTo
    }
    return false
}

fun StandInState.employeeDto(u: User, companyId: String?): Map<String, Any?> {
    val m = u.membership(companyId)
    val boss = user(m?.reportsTo)
    return mapOf(
        "id" to u.id, "email" to u.email, "firstName" to u.firstName, "lastName" to u.lastName, "role" to role(m?.roleId)?.name,
        "createdAt" to iso(u.createdAt), "updatedAt" to iso(u.updatedAt), "contacts" to u.contacts.map(::contactDto),
        "debtInfo" to m?.let {
            mapOf(
                "maxDebt" to it.maxDebt, "currentDebt" to it.currentDebt, "currencyId" to it.currencyId,
                "currencyCode" to (currencies.firstOrNull { c -> c.id == it.currencyId }?.code ?: company(companyId)?.defaultCurrencyCode),
                "hasTransactions" to it.hasTransactions,
            )
        },
        "reportsTo" to boss?.let { simplePerson(it.id, it.firstName, it.lastName) },
    )
}

fun deviceTypeDto(t: DeviceType) = mapOf("id" to t.id, "name" to t.name, "template" to t.template)

fun StandInState.packageTypeDto(t: PackageType) = mapOf(
    "id" to t.id, "name" to t.name, "pricePerDay" to t.pricePerDay, "priceForDeposit" to t.priceForDeposit,
    "daysBeforeDownpay" to t.daysBeforeDownpay, "daysBeforeDeinstallation" to t.daysBeforeDeinstallation,
    "validFrom" to iso(t.validFrom), "validUntil" to iso(t.validUntil),
    "deviceTypes" to t.deviceTypes.mapNotNull { w -> deviceType(w.deviceTypeId)?.let { mapOf("deviceType" to deviceTypeDto(it), "qty" to w.qty) } },
    "farmerLoan" to t.farmerLoan, "productPaymentType" to t.productPaymentType,
    "periodsIncludedInDeposit" to t.periodsIncludedInDeposit, "numberOfLamps" to t.numberOfLamps,
)

fun StandInState.deviceDto(d: Device) = mapOf(
    "id" to d.id, "createdAt" to iso(d.createdAt), "updatedAt" to iso(d.updatedAt),
    "type" to deviceType(d.typeId)?.let(::deviceTypeDto), "status" to d.status, "data" to d.data,
)

fun StandInState.packageDto(p: Package) = mapOf(
    "id" to p.id, "name" to p.name, "status" to p.status, "packageType" to packageType(p.packageTypeId)?.let { packageTypeDto(it) },
    "devices" to p.slots.map { s ->
        mapOf(
            "deviceTypeId" to s.deviceTypeId, "deviceTypeName" to (deviceType(s.deviceTypeId)?.name ?: ""),
            "device" to device(s.deviceId)?.let { deviceDto(it) },
        )
    },
    "installedLamps" to p.installedLamps,
)

fun noteDto(n: Note) = mapOf("id" to n.id, "createdAt" to iso(n.createdAt), "message" to n.message, "createdBy" to n.createdBy, "type" to n.type)

fun StandInState.paymentDto(p: Payment) = mapOf(
    "id" to p.id, "paymentDestination" to p.paymentDestination, "amount" to p.amount, "createdAt" to iso(p.createdAt),
    "credits" to p.credits, "currency" to p.currency,
    "customers" to p.customerIds.mapNotNull { customer(it) }.map { simplePerson(it.id, it.firstName, it.lastName) },
    "employee" to user(p.employeeId)?.let { simplePerson(it.id, it.firstName, it.lastName) },
    "isLocked" to p.isLocked, "phoneNumber" to p.phoneNumber, "type" to paymentTypeName(p),
)

fun StandInState.paymentTypeName(p: Payment) = paymentTypes.firstOrNull { it.id == p.paymentTypeId }?.name

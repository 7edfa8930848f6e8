// Stand-in for the app's backend server (the real one can't be had here): the /api/ calls for users and
// sessions, customers, notes and issues, employees, payments, gallery images and server enums.
package standin.server

import com.fasterxml.jackson.databind.JsonNode
import kotlin.random.Random

/** Adds a note to the customer's log, written by [by] (null: the system). */
fun StandInState.log(customer: Customer, type: Int, message: String, by: User?) {
    notes += Note(newId("note"), customer.id, now(), message, by?.fullName ?: "System", type)
    customer.updatedAt = now()
}

fun digits(n: Int) = (1..n).joinToString("") { Random.nextInt(10).toString() }

internal fun StandInServer.backendRoutes() {
    val s = state

    fun session(user: User): Map<String, Any?> {
        val access = Token("at-" + newId("token"), user.id, refresh = false)
        val refresh = Token("rt-" + newId("token"), user.id, refresh = true)
        s.tokens += listOf(access, refresh)
        return mapOf("user" to s.userDto(user, null), "accessToken" to access.value, "refreshToken" to refresh.value)
    }

    fun customerOf(call: Call, id: String = call.param(0)) = s.customer(id)?.takeIf { it.companyId == call.companyId } ?: notFound("Customer")

    // ---- users and sessions ----

    route("POST", "/api/users/sign-in", Auth.NONE) { call ->
        val email = call.body.text("email").orEmpty().trim()
        val password = call.body.text("password").orEmpty()
        val missing = listOfNotNull(
            ("Email" to "Email is required").takeIf { email.isEmpty() },
            ("Password" to "Password is required").takeIf { password.isEmpty() },
        )
        if (missing.isNotEmpty()) fail(400, "ValidationFailed", missing.joinToString("\n") { it.second }, missing)
        val user = s.userByEmail(email)?.takeIf { it.password == password } ?: fail(400, "InvalidCredentials", "Wrong email or password")
        session(user)
    }

    route("POST", "/api/users/sign-in-with-google", Auth.NONE) { call ->
        val token = call.body.text("idToken").orEmpty()
        // Google ID tokens are signed JWTs, but this stub checks no signature: any idToken made of
        // GOOGLE_TOKEN_PREFIX plus an email signs in the user with that email.
        if (!token.startsWith(GOOGLE_TOKEN_PREFIX)) fail(400, "InvalidGoogleToken", "The Google sign-in could not be verified")
        val email = token.removePrefix(GOOGLE_TOKEN_PREFIX)
        session(s.userByEmail(email) ?: fail(400, "UserNotFound", "No user with the email $email"))
    }

    route("POST", "/api/users/refresh", Auth.NONE) { call ->
        val value = call.body.text("refreshToken")
        val token = s.tokens.firstOrNull { it.refresh && it.value == value } ?: fail(401, "InvalidRefreshToken", "The session has ended, please sign in again")
        val user = s.user(token.userId) ?: fail(401, "InvalidRefreshToken", "The session has ended, please sign in again")
        s.tokens.removeAll { it === token || it.userId == user.id && it.expired }
        session(user)
    }

    route("GET", "/api/users/me", Auth.USER) { call -> s.userDto(call.user, call.companyId) }
    route("GET", "/api/users/me/permissions", Auth.USER) { call -> s.permissions(s.role(call.membership?.roleId)) }
    route("POST", "/api/users/sign-out", Auth.USER) { call ->
        s.tokens.removeAll { it.value == call.exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer")?.trim() }
        true
    }

    // ---- enums ----

    route("GET", "/api/enums") { s.enums }

    // ---- customers ----

    fun filtered(call: Call, map: Boolean): List<Customer> {
        val b = call.body
        val search = b.text("search")
        val from = b.date(if (map) "from" else "installedFrom")
        val to = b.date(if (map) "to" else "installedTo")
        val minRate = b.int("minRate") ?: 0
        val maxRate = b.int("maxRate") ?: 100
        val statuses = b.ints("statuses")?.takeIf { it.isNotEmpty() }
        val flags = b.ints("flags")?.takeIf { it.isNotEmpty() }
        val productStatuses = b.ints("productStatuses")?.takeIf { it.isNotEmpty() }
        val employeeId = b.text("employeeId")
        val onlySubordinate = b.bool("onlySubordinate") == true
        val excludeSnoozed = b.bool("excludeSnoozedFlags") == true
        val area = b.field("location")
        val lat = area?.double("latitude")
        val lng = area?.double("longitude")
        val radius = area?.double("radius")
        val now = now()
        return s.customers.filter { c ->
            val phones = c.contacts.map { it.number }
            val current = s.orderedPackages(c).firstOrNull()
            val activeFlags = if (excludeSnoozed) c.snoozed.filter { it.isActive(now) }.fold(c.flags) { f, z -> f and z.flag.inv() } else c.flags
            c.companyId == call.companyId &&
                (search.isNullOrBlank() || listOf(c.fullName, c.identity, c.email, c.accountNumber).any { it.matches(search) } ||
                    phones.any { it.matches(search.filter { ch -> ch.isDigit() }.ifEmpty { search }) }) &&
                (from == null || c.dateInstalled?.isBefore(from) == false) &&
                (to == null || c.dateInstalled?.isAfter(to) == false) &&
                (minRate <= 0 && maxRate >= 100 || (c.paymentRate ?: 0.0) in minRate.toDouble()..maxRate.toDouble()) &&
                (statuses == null || c.status in statuses) &&
                (flags == null || flags.any { activeFlags and it != 0 }) &&
                (productStatuses == null || current?.status in productStatuses) &&
                (employeeId == null || c.employeeId == employeeId) &&
                (!onlySubordinate || s.isSubordinate(c.employeeId, call.user.id, call.companyId)) &&
                (!map || c.location?.latitude != null && c.location?.longitude != null) &&
                (!map || lat == null || lng == null || radius == null ||
                    distance(lat, lng, c.location!!.latitude!!, c.location!!.longitude!!) <= radius)
        }.sortedByDescending { it.createdAt }.sorted(b, mapOf(
            "firstname" to { c: Customer -> c.fullName.lowercase() }, "name" to { c: Customer -> c.fullName.lowercase() },
            "identity" to { c: Customer -> c.identity }, "paymentrate" to { c: Customer -> c.paymentRate },
            "contacts" to { c: Customer -> s.primaryPhone(c) }, "phone" to { c: Customer -> s.primaryPhone(c) },
            "flags" to { c: Customer -> c.flags }, "created" to { c: Customer -> c.createdAt }, "createdat" to { c: Customer -> c.createdAt },
            "productstatus" to { c: Customer -> s.orderedPackages(c).firstOrNull()?.status },
        )).page(b)
    }

    route("POST", "/api/customers/filter") { call -> filtered(call, map = false).map { customerShortDto(it) } }
    route("POST", "/api/customers/map/filter") { call -> filtered(call, map = true).map { customerShortDto(it) } }

    /** Conflicts of email, identity and phones with the company's other customers: key → message. */
    fun conflicts(call: Call, email: String?, identity: String?, phones: List<String>, except: String?): Triple<String?, String?, List<Pair<String, String?>>> {
        val others = s.customers.filter { it.companyId == call.companyId && it.id != except }
        val byEmail = email?.takeIf { it.isNotBlank() }?.let { e -> others.firstOrNull { it.email.equals(e.trim(), true) } }
        val byIdentity = identity?.takeIf { it.isNotBlank() }?.let { i -> others.firstOrNull { it.identity.equals(i.trim(), true) } }
        return Triple(
            byEmail?.let { "The email $email is already used by ${it.fullName}" },
            byIdentity?.let { "The identity $identity is already used by ${it.fullName}" },
            phones.map { p ->
                val n = normalizePhone(p)
                p to others.firstOrNull { c -> c.contacts.any { it.number == n } }?.let { "The phone $n is already used by ${it.fullName}" }
            },
        )
    }

    fun check(call: Call, except: String?): Map<String, Any?> {
        val b = call.body
        val (email, identity, phones) = conflicts(call, b.text("email"), b.text("identity"), b.texts("phoneNumbers").orEmpty(), except)
        return mapOf(
            "email" to email?.let { mapOf("message" to it, "value" to b.text("email")) },
            "identity" to identity?.let { mapOf("message" to it, "value" to b.text("identity")) },
            "phoneNumbers" to phones.map { mapOf("message" to it.second, "value" to it.first) },
        )
    }

    route("POST", "/api/customers/check") { call -> check(call, null) }
    route("POST", "/api/customers/{id}/check") { call -> check(call, customerOf(call).id) }

    /** Fills [c] from a CreateCustomer body, refusing another customer's email, identity or phone. */
    fun write(call: Call, c: Customer, b: JsonNode) {
        val contacts = contactsFrom(b.field("contacts"), c.contacts)
        val (email, identity, phones) = conflicts(call, b.text("email"), b.text("identity"), contacts.map { it.number }, c.id)
        val errors = listOfNotNull(email?.let { "EmailTaken" to it }, identity?.let { "IdentityTaken" to it }) +
            phones.mapNotNull { p -> p.second?.let { "PhoneTaken" to it } }
        if (errors.isNotEmpty()) fail(409, "CustomerNotUnique", errors.joinToString("\n") { it.second }, errors)
        if (b.text("firstName").isNullOrBlank()) fail(400, "ValidationFailed", "First name is required", listOf("FirstName" to "First name is required"))
        val employee = b.text("userId")?.let { id -> s.user(id)?.takeIf { it.membership(call.companyId) != null } ?: fail(400, "EmployeeNotFound", "No employee $id") }
        c.email = b.text("email")?.trim()?.ifEmpty { null }
        c.identity = b.text("identity")?.trim()?.ifEmpty { null }
        c.firstName = b.text("firstName")?.trim()
        c.lastName = b.text("lastName")?.trim()
        c.gender = b.int("gender")
        c.occupation = b.text("occupation")
        employee?.let { c.employeeId = it.id }
        c.contacts = contacts
        c.location = b.field("location")?.let { l ->
            Location(c.location?.id ?: newId("location"), l.text("name"), l.double("longitude"), l.double("latitude"), l.text("country"),
                l.text("region"), l.text("locality"), l.text("postalCode"), l.text("address"))
        }
        c.witness = b.field("witness")?.let { w ->
            Witness(c.witness?.id ?: newId("witness"), w.text("identity"), w.text("firstName"), w.text("lastName"),
                contactsFrom(w.field("contacts"), c.witness?.contacts.orEmpty()))
        }
        c.updatedAt = now()
    }

    route("POST", "/api/customers") { call ->
        val b = call.body
        val id = b.text("id")?.takeIf { it.isNotBlank() } ?: newId("cust")
        if (s.customer(id) != null) fail(409, "CustomerExists", "A customer with the id $id already exists")
        val number = (s.customers.mapNotNull { it.accountNumber?.removePrefix("SN")?.toIntOrNull() }.maxOrNull() ?: 100000) + 1
        val c = Customer(id, call.companyId!!, createdAt = now(), accountNumber = "SN$number")
        write(call, c, b)
        s.customers += c
        s.log(c, 1, "Customer created", call.user)
        b.text("note")?.takeIf { it.isNotBlank() }?.let { s.log(c, 4, it, call.user) }
        customerDto(c, call.user, call.companyId)
    }

    route("GET", "/api/customers/{id}") { call -> customerDto(customerOf(call), call.user, call.companyId) }

    route("POST", "/api/customers/{id}") { call ->
        val c = customerOf(call)
        write(call, c, call.body)
        s.log(c, 1, "Customer updated", call.user)
        customerDto(c, call.user, call.companyId)
    }

    route("POST", "/api/customers/{id}/status") { call ->
        val c = customerOf(call)
        val status = call.body.int("status")?.takeIf { it in 0..4 } ?: fail(400, "InvalidStatus", "Unknown customer status")
        c.status = status
        s.log(c, 1, "Status changed to ${s.enumName("CustomerStatus", status)}", call.user)
        customerDto(c, call.user, call.companyId)
    }

    route("POST", "/api/customers/{id}/block") { call ->
        val c = customerOf(call)
        val block = call.body.bool("shouldBlock") ?: fail(400, "ValidationFailed", "shouldBlock is required")
        if (block && c.status != 3) {
            c.statusBeforeBlock = c.status
            c.status = 3
        } else if (!block && c.status == 3) {
            c.status = c.statusBeforeBlock ?: if (s.packagesOf(c.id).any { it.status in 3..6 }) 2 else 0
            c.statusBeforeBlock = null
        }
        s.log(c, 1, if (block) "Customer blocked" else "Customer unblocked", call.user)
        customerDto(c, call.user, call.companyId)
    }

    route("POST", "/api/customers/{id}/flags") { call ->
        val c = customerOf(call)
        val flags = call.body.int("flags") ?: fail(400, "ValidationFailed", "flags is required")
        val snoozes = call.body.field("options")?.field("snoozed")?.map { SnoozedFlag(it.int("flag") ?: 16, now(), it.int("duration") ?: 0) }.orEmpty()
        c.flags = flags
        c.snoozed = (c.snoozed.filter { z -> snoozes.none { it.flag == z.flag } } + snoozes.filter { it.snoozeDuration > 0 })
            .filter { flags and it.flag != 0 }.toMutableList()
        s.log(c, 1, "Flags changed to " + (s.enums.firstOrNull { it.name == "CustomerFlags" }?.items?.filter { flags and it.value != 0 }
            ?.joinToString { it.nameToDisplay }?.ifEmpty { null } ?: "none"), call.user)
        customerDto(c, call.user, call.companyId)
    }

    // ---- notes and issues ----

    route("POST", "/api/customers/{id}/notes") { call ->
        val c = customerOf(call)
        val b = call.body
        val from = b.date("from")
        val to = b.date("to")
        val type = b.int("type")
        s.notesOf(c.id).filter {
            (it.message.matches(b.text("search")) || it.createdBy.matches(b.text("search"))) &&
                (from == null || !it.createdAt.isBefore(from)) && (to == null || !it.createdAt.isAfter(to)) &&
                (type == null || it.type == type)
        }.sortedByDescending { it.createdAt }.sorted(b, mapOf(
            "created" to { n: Note -> n.createdAt }, "createdat" to { n: Note -> n.createdAt }, "type" to { n: Note -> n.type },
            "createdby" to { n: Note -> n.createdBy },
        )).page(b).map(::noteDto)
    }

    route("POST", "/api/customers/{id}/issues") { call ->
        val c = customerOf(call)
        val message = call.body.text("description")?.takeIf { it.isNotBlank() } ?: fail(400, "ValidationFailed", "The description is required")
        s.log(c, 4, message, call.user)
        noteDto(s.notes.last())
    }

    // ---- employees ----

    route("POST", "/api/employees/filter") { call ->
        val b = call.body
        val available = b.bool("isAvailableForCustomers")
        s.users.filter { u ->
            val m = u.membership(call.companyId)
            m != null && (listOf(u.fullName, u.email).any { it.matches(b.text("search")) }) &&
                (available != true || m.availableForCustomers && "AppearOnCustomerCard" in s.permissions(s.role(m.roleId)))
        }.sortedBy { it.fullName.lowercase() }.page(b).map { s.employeeDto(it, call.companyId) }
    }

    route("GET", "/api/employees/{id}") { call ->
        val u = s.user(call.param(0))?.takeIf { it.membership(call.companyId) != null } ?: notFound("Employee")
        s.employeeDto(u, call.companyId)
    }

    // ---- payments ----

    route("POST", "/api/payment-types/filter") { call ->
        s.paymentTypes.filter { it.companyId == call.companyId && it.name.matches(call.body.text("search")) }.page(call.body)
            .map { mapOf("id" to it.id, "name" to it.name) }
    }

    route("POST", "/api/employees/{id}/payments") { call ->
        val b = call.body
        val employee = s.user(call.param(0))?.takeIf { it.membership(call.companyId) != null } ?: notFound("Employee")
        val from = b.date("from")
        val to = b.date("to")
        val search = b.text("search")
        fun names(p: Payment) = p.customerIds.mapNotNull { s.customer(it)?.fullName }.joinToString()
        s.payments.filter { p ->
            p.companyId == call.companyId && p.employeeId == employee.id &&
                (listOf(names(p), p.phoneNumber, s.paymentTypeName(p), p.amount.toString()).any { it.matches(search) }) &&
                (b.int("type") == null || p.paymentDestination == b.int("type")) &&
                (b.text("paymentTypeId") == null || p.paymentTypeId == b.text("paymentTypeId")) &&
                (from == null || !p.createdAt.isBefore(from)) && (to == null || !p.createdAt.isAfter(to))
        }.sortedByDescending { it.createdAt }.sorted(b, mapOf(
            "type" to { p: Payment -> p.paymentDestination }, "amount" to { p: Payment -> p.amount },
            "assignedto" to { p: Payment -> names(p) }, "phonenumber" to { p: Payment -> p.phoneNumber }, "phone" to { p: Payment -> p.phoneNumber },
            "created" to { p: Payment -> p.createdAt }, "createdat" to { p: Payment -> p.createdAt },
        )).page(b).map { s.paymentDto(it) }
    }

    route("POST", "/api/payments/cash") { call ->
        val b = call.body
        val c = customerOf(call, b.text("customerId") ?: fail(400, "ValidationFailed", "customerId is required"))
        val m = call.membership!!
        val amount = b.double("amount")?.takeIf { it > 0 } ?: fail(400, "InvalidAmount", "The amount must be above 0")
        if (s.company(call.companyId)?.options?.get("acceptCashPayments") != true) fail(400, "CashNotAccepted", "The company does not accept cash payments")
        if (b.text("currencyId") != m.currencyId) fail(400, "InvalidCurrency", "Cash is taken in your account's currency only")
        if (amount > m.maxDebt - m.currentDebt) fail(400, "CashLimitExceeded", "The amount is above your cash limit of ${m.maxDebt - m.currentDebt}")
        val p = s.orderedPackages(c).firstOrNull { it.status in listOf(1, 2, 3, 4, 6) } ?: fail(400, "NoPayableProduct", "The customer has no product to pay for")
        val type = s.packageType(p.packageTypeId)
        if (s.isFarmerLoan(type)) fail(400, "FarmerLoanProduct", "Farmer-loan products are not paid in cash")
        m.currentDebt += amount
        m.hasTransactions = true
        c.credits = (c.credits ?: 0.0) + amount
        c.creditsPaid = (c.creditsPaid ?: 0.0) + amount
        c.creditsToDownpay = c.creditsToDownpay?.let { (it - amount).coerceAtLeast(0.0) }
        type?.pricePerDay?.takeIf { it > 0 }?.let { c.daysLeft = (c.daysLeft ?: 0) + (amount / it).toInt() }
        if (p.status == 1 && (c.creditsPaid ?: 0.0) >= (type?.priceForDeposit ?: 0.0)) s.setPackageStatus(p, 2, call.user)
        if (p.status == 4) s.setPackageStatus(p, 3, call.user)
        val currency = s.currencies.firstOrNull { it.id == m.currencyId }?.code
        s.payments += Payment(newId("payment"), c.companyId, call.user.id, 1, amount, now(), amount, currency, listOf(c.id),
            phoneNumber = s.primaryPhone(c), paymentTypeId = s.paymentTypes.firstOrNull { it.companyId == c.companyId && it.name.equals("cash", true) }?.id)
        val code = "${digits(4)}-${digits(4)}-${digits(4)}"
        s.issuedCodes += IssuedCode(code, "voucher", c.id, p.id, now(), amount = amount)
        s.log(c, 8, "Cash payment of $amount ${currency.orEmpty()} taken, voucher code $code", call.user)
        mapOf("voucherCode" to code)
    }

    // ---- gallery ----

    route("POST", "/api/files") { call ->
        val (type, bytes) = multipartFile(call.exchange.requestHeaders.getFirst("Content-Type"), call.bytes)
            ?: fail(400, "NoFile", "A multipart file part is required")
        val file = StoredFile(newId("file"), type, bytes)
        s.files += file
        imageDto(file.id, null)
    }

    route("POST", "/api/customers/{id}/gallery") { call ->
        val c = customerOf(call)
        val file = s.file(call.body.text("fileId")) ?: notFound("File")
        val type = call.body.int("type")?.takeIf { it in 1..6 } ?: fail(400, "InvalidImageType", "Unknown image type")
        if (s.images.any { it.id == file.id }) fail(409, "AlreadyInGallery", "The file is already in a gallery")
        s.images += GalleryImage(file.id, c.id, type, now())
        s.log(c, 1, "Image added: ${s.enumName("ImageType", type)}", call.user)
        imageDto(file.id, type)
    }

    route("GET", "/api/customers/{id}/gallery") { call ->
        val c = customerOf(call)
        s.images.filter { it.customerId == c.id }.sortedByDescending { it.createdAt }.map { imageDto(it.id, it.type) }
    }

    route("DELETE", "/api/customers/{id}/gallery/{fileId}") { call ->
        val c = customerOf(call)
        if (!s.images.removeIf { it.customerId == c.id && it.id == call.param(1) }) notFound("Image")
        s.log(c, 1, "Image removed", call.user)
        true
    }
}

fun StandInState.enumName(enum: String, value: Int) =
    enums.firstOrNull { it.name == enum }?.items?.firstOrNull { it.value == value }?.nameToDisplay ?: value.toString()

const val GOOGLE_TOKEN_PREFIX = "stand-in-google:"

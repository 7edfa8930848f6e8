// Stand-in for the app's backend server (the real one can't be had here): the /api/ calls for package types,
// devices and customer packages (order, status, device linking, uninstall, bonus codes, crop delivery).
package standin.server

import com.fasterxml.jackson.databind.node.ObjectNode

/** Sets a package's status with what follows for its customer (installed → active, waiting flags, uninstalled). */
fun StandInState.setPackageStatus(p: Package, status: Int, by: User?) {
    if (p.status == status) return
    val c = customer(p.customerId) ?: return
    val before = if (p.status == 0) "new" else enumName("PackageStatus", p.status)
    p.status = status
    when (status) {
        1, 2 -> {
            if (status == 2) c.flags = c.flags or 1
            if (c.status == 0) c.status = 1
        }
        3 -> {
            c.flags = c.flags and 1.inv()
            if (c.status != 3) c.status = 2
            if (c.dateInstalled == null) c.dateInstalled = now()
        }
        7 -> {
            c.flags = c.flags and 16.inv()
            c.snoozed.removeAll { it.flag == 16 }
            if (c.status != 3) c.status = 4
        }
    }
    log(c, 5, "${p.name}: status changed from $before to ${enumName("PackageStatus", status)}", by)
}

/** Unlinks a package's devices, which go back to stock as used. */
fun StandInState.freeDevices(p: Package, keep: Set<String> = emptySet()) {
    devices.filter { it.packageId == p.id && it.id !in keep }.forEach {
        it.packageId = null
        it.status = 2
        it.updatedAt = now()
    }
}

internal fun StandInServer.productRoutes() {
    val s = state

    fun packageOf(call: Call, id: String = call.param(0)) =
        s.pkg(id)?.takeIf { s.customer(it.customerId)?.companyId == call.companyId } ?: notFound("Package")

    fun typeOf(call: Call, id: String?) = s.packageType(id)?.takeIf { it.companyId == call.companyId } ?: notFound("Package type")

    fun freeDevice(call: Call, id: String, typeId: String, packageId: String?): Device {
        val d = s.device(id)?.takeIf { it.companyId == call.companyId } ?: notFound("Device $id")
        if (d.typeId != typeId) fail(400, "WrongDeviceType", "Device $id is not a ${s.deviceType(typeId)?.name}")
        if (d.packageId != null && d.packageId != packageId) fail(409, "DeviceInUse", "Device $id is already linked to another product")
        if (d.packageId == null && d.status !in 1..2) fail(409, "DeviceNotInStock", "Device $id is not in stock")
        return d
    }

    fun link(d: Device, p: Package) {
        d.packageId = p.id
        d.status = 3
        d.updatedAt = now()
    }

    fun orderable(t: PackageType) = now().let { t.availableForOrder && t.validFrom?.isAfter(it) != true && t.validUntil?.isBefore(it) != true }

    route("POST", "/api/package-types/filter") { call ->
        val b = call.body
        s.packageTypes.filter { t ->
            t.companyId == call.companyId && t.name.matches(b.text("search")) && (b.bool("availableForOrder") != true || orderable(t))
        }.page(b).map { s.packageTypeDto(it) }
    }

    route("GET", "/api/package-types/{id}") { call -> s.packageTypeDto(typeOf(call, call.param(0))) }

    route("POST", "/api/devices/filter") { call ->
        val b = call.body
        val except = b.texts("exceptIds").orEmpty().toSet()
        val hasPackage = b.bool("hasPackage") ?: false
        val typeId = b.text("deviceTypeId")
        s.devices.filter { d ->
            d.companyId == call.companyId && d.id !in except && (typeId == null || d.typeId == typeId) &&
                (if (hasPackage) d.packageId != null else d.packageId == null && d.status in 1..2) &&
                (b.text("search").isNullOrBlank() || d.id.matches(b.text("search")) ||
                    d.data?.findValuesAsText("value").orEmpty().plus(d.data?.let { data -> data.fields().asSequence().map { it.value.asText() }.toList() }.orEmpty())
                        .any { it.matches(b.text("search")) })
        }.page(b).map { s.deviceDto(it) }
    }

    route("GET", "/api/customers/{id}/packages") { call ->
        val c = s.customer(call.param(0))?.takeIf { it.companyId == call.companyId } ?: notFound("Customer")
        s.orderedPackages(c).map { s.packageDto(it) }
    }

    route("GET", "/api/packages/{id}") { call -> s.packageDto(packageOf(call)) }

    route("POST", "/api/customers/{id}/packages") { call ->
        val b = call.body
        val c = s.customer(call.param(0))?.takeIf { it.companyId == call.companyId } ?: notFound("Customer")
        val t = typeOf(call, b.text("packageTypeId") ?: fail(400, "ValidationFailed", "packageTypeId is required"))
        if (!orderable(t)) fail(400, "NotForOrder", "${t.name} can't be ordered")
        val p = Package(newId("pkg"), c.id, t.id, b.text("name")?.ifBlank { null } ?: t.name, 0,
            t.deviceTypes.flatMap { w -> List(w.qty) { Slot(w.deviceTypeId) } }.toMutableList(), createdAt = now())
        b.texts("deviceIds").orEmpty().forEach { id ->
            val d = s.device(id) ?: notFound("Device $id")
            val slot = p.slots.firstOrNull { it.deviceTypeId == d.typeId && it.deviceId == null } ?: fail(400, "DeviceDoesNotFit", "Device $id does not fit ${t.name}")
            slot.deviceId = freeDevice(call, id, d.typeId, null).id
        }
        s.packages += p
        p.slots.mapNotNull { s.device(it.deviceId) }.forEach { link(it, p) }
        c.currentProductPricePerDay = t.pricePerDay
        c.currentProductPrice = (t.priceForDeposit ?: 0.0) + (t.pricePerDay ?: 0.0) * (t.daysBeforeDownpay ?: 0)
        c.creditsToDownpay = t.priceForDeposit
        c.creditsPaid = 0.0
        c.credits = 0.0
        s.log(c, 5, "Product ${p.name} ordered", call.user)
        s.setPackageStatus(p, if ((t.priceForDeposit ?: 0.0) > 0) 1 else 2, call.user)
        s.packageDto(p)
    }

    route("POST", "/api/packages/{id}/status") { call ->
        val p = packageOf(call)
        val status = call.body.int("status")?.takeIf { it in 1..8 } ?: fail(400, "InvalidStatus", "Unknown package status")
        s.setPackageStatus(p, status, call.user)
        s.packageDto(p)
    }

    route("POST", "/api/customers/{id}/packages/{packageId}") { call ->
        val b = call.body
        val p = packageOf(call, call.param(1)).takeIf { it.customerId == call.param(0) } ?: notFound("Package")
        val lamps = b.int("installedLamps")
        if (lamps != null && lamps < 0) fail(400, "InvalidLamps", "The number of lamps can't be negative")
        val slots = p.slots.map { Slot(it.deviceTypeId) }
        val created = mutableListOf<Device>()
        b.field("devices")?.forEach { r ->
            val typeId = r.text("typeId") ?: fail(400, "ValidationFailed", "typeId is required")
            val slot = slots.firstOrNull { it.deviceTypeId == typeId && it.deviceId == null } ?: fail(400, "DeviceDoesNotFit", "The product has no free place for this device type")
            val id = r.text("deviceId")
            slot.deviceId = when {
                id != null -> freeDevice(call, id, typeId, p.id).id
                r.bool("isAutoGenerated") == true -> {
                    val data = (r.field("data") as? ObjectNode)?.deepCopy() ?: JSON.createObjectNode()
                    (data.get("serialNumber") as? ObjectNode)?.takeIf { it.path("isAutoGenerated").asBoolean() }?.put("value", "AUTO-${digits(8)}")
                    Device(newId("device"), s.customer(p.customerId)!!.companyId, typeId, 1, data, now(), now()).also { created += it }.id
                }
                else -> null
            }
        }
        s.devices += created
        val linked = slots.mapNotNull { it.deviceId }.toSet()
        s.freeDevices(p, keep = linked)
        p.slots = slots.toMutableList()
        linked.mapNotNull { s.device(it) }.forEach { link(it, p) }
        b.text("name")?.takeIf { it.isNotBlank() }?.let { p.name = it }
        p.installedLamps = lamps ?: p.installedLamps
        s.customer(p.customerId)?.let { c ->
            s.log(c, 2, "${p.name}: devices " + (linked.mapNotNull { s.device(it) }.joinToString { "${s.deviceType(it.typeId)?.name} ${it.id}" }.ifEmpty { "none" }) +
                ", ${p.installedLamps ?: 0} lamps", call.user)
        }
        b.int("status")?.takeIf { it in 1..8 }?.let { s.setPackageStatus(p, it, call.user) }
        s.packageDto(p)
    }

    route("POST", "/api/packages/{id}/uninstall") { call ->
        val p = packageOf(call)
        val reason = call.body.text("reason")?.takeIf { it.isNotBlank() } ?: fail(400, "ValidationFailed", "The reason is required")
        if (p.status == 7) fail(400, "AlreadyUninstalled", "${p.name} is already uninstalled")
        s.freeDevices(p)
        p.slots.forEach { it.deviceId = null }
        s.customer(p.customerId)?.let { s.log(it, 5, "${p.name} uninstalled: $reason", call.user) }
        s.setPackageStatus(p, 7, call.user)
        s.packageDto(p)
    }

    route("POST", "/api/packages/get-bonus/{id}") { call ->
        val b = call.body
        val p = packageOf(call)
        if (!s.isBatteryStick(s.packageType(p.packageTypeId))) fail(400, "NotBatteryStick", "Bonus codes are given for battery-stick products only")
        if (p.status !in listOf(3, 4, 6)) fail(400, "InvalidStatus", "No bonus code in status ${s.enumName("PackageStatus", p.status)}")
        val duration = b.int("duration")?.takeIf { it in 1..1023 } ?: fail(400, "InvalidDuration", "The duration must be 1 to 1023 days")
        val reason = b.text("reason")?.takeIf { it.isNotBlank() } ?: fail(400, "ValidationFailed", "The reason is required")
        val code = "${digits(3)}-${digits(3)}-${digits(3)}"
        s.issuedCodes += IssuedCode(code, "bonus", p.customerId, p.id, now(), duration = duration, reason = reason)
        s.customer(p.customerId)?.let { s.log(it, 5, "${p.name}: bonus code for $duration days ($reason)", call.user) }
        code
    }

    route("POST", "/api/packages/delivery-crops/{id}") { call ->
        val p = packageOf(call)
        if (!s.isFarmerLoan(s.packageType(p.packageTypeId))) fail(400, "NotFarmerLoan", "Crops are delivered for farmer-loan products only")
        if (p.status !in listOf(3, 6)) fail(400, "InvalidStatus", "No crop delivery in status ${s.enumName("PackageStatus", p.status)}")
        val code = "${digits(3)}-${digits(3)}-${digits(3)}"
        s.issuedCodes += IssuedCode(code, "crops", p.customerId, p.id, now())
        s.customer(p.customerId)?.let { c ->
            c.creditsToDownpay = 0.0
            s.log(c, 5, "${p.name}: crop delivery registered", call.user)
        }
        s.setPackageStatus(p, 8, call.user)
        code
    }
}

/*
 * Holds one customer's stored record as a single mutable data class: identity, package, payment
 * and debt values, with dates kept as Joda DateTime.
 */
package com.zenlalin.sunamiandroid.database.models.customer

import com.zenlalin.sunamiandroid.enums.Gender
import com.zenlalin.sunamiandroid.enums.ProductPaymentType
import org.joda.time.DateTime

/**
 * As a data class, its equals, hashCode, copy and toString use every constructor property, so two
 * records with the same customerServerId but any other field different are unequal.
 * customerProductPaymentType has no default and comes after the defaulted isOfflineEntity and
 * firstNote, so a call that leaves out those two must pass it by name.
 */
data class CustomerDB(
    var customerServerId: String,
    var email: String?,
    var identity: String?,
    var firstName: String?,
    var lastName: String?,
    var occupation: String?,
    var gender: Gender?,
    var witnessId: String?,
    var locationId: String?,
    var createdAt: DateTime?,
    var updatedAt: DateTime?,
    var credits: Double?,
    var employeeId: String?,
    var daysPaid: Int?,
    var daysLeft: Int?,
    var status: Int?,
    var flags: Int?,
    var packageId: String?,
    var packageName: String?,
    var daysToOwn: Int?,
    var packageStatus: Int?,
    var debt: Double?,
    var debtRate: Double?,
    var paymentRate: Double?,
    var packageDaysBeforeDeinstallation: Int?,
    var packageDaysOff: Int?,
    var companyId: String?,
    var hasBatteryStickProduct: Boolean,
    var hasFarmerLoanProduct: Boolean,
    var isSubordinate: Boolean,
    var accountNumber: String?,
    var dateInstalled: DateTime?,
    var payToCashOut: Double?,
    var creditsPaid: Double?,
    var currentProductPrice: Double?,
    var currentProductPricePerDay: Double?,
    var isOfflineEntity: Boolean = false,
    var firstNote: String? = null,
    var customerProductPaymentType: ProductPaymentType?
)

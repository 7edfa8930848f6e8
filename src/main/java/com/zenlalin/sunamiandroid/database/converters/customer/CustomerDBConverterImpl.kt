/*
 * Maps a Customer to a flat CustomerDB row and rebuilds a Customer from it. In the reverse
 * direction, fields the row does not hold are filled with null or an empty list.
 */
package com.zenlalin.sunamiandroid.database.converters.customer

import com.zenlalin.sunamiandroid.converters.BaseConverter
import com.zenlalin.sunamiandroid.database.models.customer.CustomerDB
import com.zenlalin.sunamiandroid.models.customer.Customer

class CustomerDBConverterImpl : BaseConverter<Customer, CustomerDB>(), CustomerDBConverter {

    override fun convertInToOutReal(inObject: Customer): CustomerDB {
        return inObject.run {
            // All thirty-nine arguments are positional. Adding or reordering a CustomerDB
            // constructor parameter can shift values into the wrong column wherever neighbouring
            // types match.
            CustomerDB(
                    id, email, identity, firstName, lastName, occupation,
                    gender, witnessId, locationId, createdAt,
                    updatedAt, credits, employeeId, daysPaid, daysLeft,
                    status, flags, packageId, packageName, daysToOwn, packageStatus,
                    debt, debtRate, paymentRate, daysBeforeDeinstallation, daysOff,
                    companyId, hasBatteryStickProduct, hasFarmerLoanProduct,
                    isSubordinate, accountNumber, dateInstalled, payToCashOut,
                    creditsPaid, currentProductPrice, currentProductPricePerDay,
                    isOfflineEntity, firstNote, productPaymentType
            )
        }
    }

    override fun convertOutToInReal(outObject: CustomerDB): Customer {
        return outObject.run {
            // Three positions get null and one gets an empty list because CustomerDB has no data
            // for them, so those values are lost in a round trip. Some row fields also come back
            // under prefixed names, such as packageDaysOff and customerProductPaymentType.
            Customer(customerServerId, email, identity, firstName, lastName, occupation, gender,
                    witnessId, null, locationId, null, listOf(), createdAt, updatedAt, credits,
                    employeeId, daysPaid, daysLeft, status, flags, packageId, packageName,
                    daysToOwn, packageStatus, debt, debtRate, paymentRate, packageDaysBeforeDeinstallation,
                    packageDaysOff, companyId, null, hasBatteryStickProduct, hasFarmerLoanProduct,
                    isSubordinate, accountNumber, dateInstalled, payToCashOut, creditsPaid,
                    currentProductPrice, currentProductPricePerDay, isOfflineEntity, firstNote,
                    customerProductPaymentType
            )
        }
    }
}

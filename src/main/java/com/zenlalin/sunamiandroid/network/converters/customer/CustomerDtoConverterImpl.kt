/*
 * Turns a network customer record into the app's Customer model and back. Contacts, location,
 * witness, picture and snoozed flags are each handed to their own injected converter. The first
 * entry of the package list is flattened into package fields on the customer. The picture and
 * snoozed flags are stamped with the customer id after conversion. The reverse direction builds a
 * smaller DTO holding only identity, contact, location, witness, counters, status and flags.
 */
package com.zenlalin.sunamiandroid.network.converters.customer

import com.zenlalin.sunamiandroid.converters.BaseConverterWithCompanyIdInput
import com.zenlalin.sunamiandroid.enums.Gender
import com.zenlalin.sunamiandroid.enums.toProductPaymentType
import com.zenlalin.sunamiandroid.models.customer.Customer
import com.zenlalin.sunamiandroid.models.image.Image
import com.zenlalin.sunamiandroid.network.converters.contact.ContactDtoConverter
import com.zenlalin.sunamiandroid.network.converters.customer.snoozed_flag.SnoozedFlagDtoConverter
import com.zenlalin.sunamiandroid.network.converters.image.ImageDtoConverter
import com.zenlalin.sunamiandroid.network.converters.location.LocationDtoConverter
import com.zenlalin.sunamiandroid.network.converters.witness.WitnessDtoConverter
import com.zenlalin.sunamiandroid.network.models.customer.CustomerDto
import com.zenlalin.sunamiandroid.preferences.PreferencesManager

/**
 * The caller supplies every nested converter, and preferencesManager is passed straight to the
 * base class.
 */
class CustomerDtoConverterImpl(
    private val contactDtoConverter: ContactDtoConverter,
    private val locationDtoConverter: LocationDtoConverter,
    private val witnessDtoConverter: WitnessDtoConverter,
    private val imageDtoConverter: ImageDtoConverter,
    private val snoozedFlagDtoConverter: SnoozedFlagDtoConverter,
    preferencesManager: PreferencesManager
) : CustomerDtoConverter, BaseConverterWithCompanyIdInput<CustomerDto, Customer>(
    preferencesManager
) {

    override fun convertInToOutReal(inObject: CustomerDto): Customer {
        // A missing location leaves both location and locationId null.
        val location = inObject.location?.let { locationDtoConverter.convertInToOut(it) }
        // Null entries are dropped before conversion, and a missing list yields an empty list
        // rather than null.
        val contacts = inObject.contacts?.filterNotNull()?.let { contactDtoConverter.convertListInToOut(it) }.orEmpty()
        // Only the first package is read and any later entries are ignored. A null or empty list
        // leaves every package field null.
        val packageInfo = inObject.packages?.firstOrNull()
        val packageId = packageInfo?.id
        val packageName = packageInfo?.name
        val daysToOwn = packageInfo?.daysToOwn
        val packageStatus = packageInfo?.status
        val daysBeforeDeinstallation = packageInfo?.daysBeforeDeinstallation
        val daysOff = packageInfo?.daysOff
        // The payment type is converted only when the first package carries one.
        val productPaymentType = packageInfo?.productPaymentType?.toProductPaymentType()
        // witnessId is taken from the converted witness, so both are null together.
        val witness = inObject.witness?.let { witnessDtoConverter.convertInToOut(it) }
        // Snoozed flags are converted as a list and each one gets this customer's id. onEach
        // returns the same list, and missing snoozed data gives an empty list.
        val flagsOptions =
            inObject.flagOptions?.snoozed?.let { snoozedFlagDtoConverter.convertListInToOut(it) }
                ?.onEach { flag ->
                    flag.customerId = inObject.id
                }.orEmpty()
        // The picture belongs to this customer; inside apply a bare id would be the image's own.
        val sPicture: Image? = imageDtoConverter.convertInToOutNullable(inObject.picture)?.apply {
            customerId = inObject.id
        }

        // The option booleans default to false when options or the field is absent. Gender is
        // looked up with Gender.getByValue only when present, and companyId is left null here.
        return Customer(
            id = inObject.id,
            email = inObject.email,
            identity = inObject.identity,
            firstName = inObject.firstName,
            lastName = inObject.lastName,
            occupation = inObject.occupation,
            gender = inObject.gender?.let { Gender.getByValue(it) },
            witnessId = witness?.id,
            witness = witness,
            locationId = location?.id,
            location = location,
            contacts = contacts,
            createdAt = inObject.createdAt,
            updatedAt = inObject.updatedAt,
            credits = inObject.credits,
            employeeId = inObject.employeeId,
            daysPaid = inObject.daysPaid,
            daysLeft = inObject.daysLeft,
            status = inObject.status,
            flags = inObject.flags,
            packageId = packageId,
            packageName = packageName,
            daysToOwn = daysToOwn,
            packageStatus = packageStatus,
            debt = inObject.debt,
            debtRate = inObject.debtRate,
            paymentRate = inObject.paymentRate,
            daysBeforeDeinstallation = daysBeforeDeinstallation,
            daysOff = daysOff,
            companyId = null,
            picture = sPicture,
            hasBatteryStickProduct = inObject.options?.hasBatteryStickProduct ?: false,
            hasFarmerLoanProduct = inObject.options?.hasFarmerLoanProduct ?: false,
            isSubordinate = inObject.options?.isSubordinate ?: false,
            accountNumber = inObject.accountNumber,
            dateInstalled = inObject.dateInstalled,
            payToCashOut = inObject.payToCashOut,
            creditsPaid = inObject.creditsPaid,
            currentProductPrice = inObject.currentProductPrice,
            currentProductPricePerDay = inObject.currentProductPricePerDay,
            productPaymentType = productPaymentType,
            snoozedFlags = flagsOptions
        )
    }

    /**
     * Contacts go through the list converter as they are, with no null filtering. Package fields,
     * picture, options, snoozed flags, money fields and companyId are not written to the DTO, and
     * gender is turned back with invoke().
     */
    override fun convertOutToInReal(outObject: Customer): CustomerDto = CustomerDto(
        id = outObject.id,
        email = outObject.email,
        identity = outObject.identity,
        firstName = outObject.firstName,
        lastName = outObject.lastName,
        gender = outObject.gender?.invoke(),
        occupation = outObject.occupation,
        witness = outObject.witness?.let { witnessDtoConverter.convertOutToIn(it) },
        location = outObject.location?.let { locationDtoConverter.convertOutToIn(it) },
        contacts = contactDtoConverter.convertListOutToIn(outObject.contacts),
        createdAt = outObject.createdAt,
        updatedAt = outObject.updatedAt,
        credits = outObject.credits,
        employeeId = outObject.employeeId,
        daysPaid = outObject.daysPaid,
        daysLeft = outObject.daysLeft,
        status = outObject.status,
        flags = outObject.flags
    )
}

package com.zenlalin.sunamiandroid.data

import android.content.Context
import com.zenlalin.sunamiandroid.dependency_injection.convertersModule
import com.zenlalin.sunamiandroid.dependency_injection.databaseModule
import com.zenlalin.sunamiandroid.dependency_injection.mainModule
import com.zenlalin.sunamiandroid.dependency_injection.validatorModule
import com.zenlalin.sunamiandroid.network.models.contact.ContactDto
import com.zenlalin.sunamiandroid.network.models.customer.CustomerDto
import com.zenlalin.sunamiandroid.network.models.customer.CustomerOptionsDto
import com.zenlalin.sunamiandroid.network.models.customer.FlagOptionsDto
import com.zenlalin.sunamiandroid.network.models.customer.SnoozedOptions
import com.zenlalin.sunamiandroid.network.models.image.ImageDto
import com.zenlalin.sunamiandroid.network.models.location.LocationDto
import com.zenlalin.sunamiandroid.network.models.package_item.PackageItemDto
import com.zenlalin.sunamiandroid.network.models.witness.WitnessDto
import org.joda.time.DateTime
import com.zenlalin.sunamiandroid.models.company.Company
import com.zenlalin.sunamiandroid.preferences.PreferencesManager
import org.kodein.di.DKodein
import org.kodein.di.Kodein
import org.kodein.di.generic.instance

/** The app's own modules for the data layer, as appModule imports them. */
fun dataKodein(context: Context) = Kodein {
    import(mainModule(context))
    import(validatorModule())
    import(convertersModule())
    import(databaseModule())
}

/** Signs a company in, so converters stamp its id on what they build. */
fun useCompany(kodein: DKodein) {
    kodein.instance<PreferencesManager>().currentCompany =
        Company("company-1", "Sunami", "TZ", "TZS", true, false, 1000.0, emptyList())
}

/** A customer as the server sends it, with every part the app stores. */
fun fullCustomerDto() = CustomerDto(
    id = "customer-1",
    email = "amani@example.com",
    identity = "19900101-12345",
    firstName = "Amani",
    lastName = "Mushi",
    gender = 0,
    occupation = "Farmer",
    witness = WitnessDto(
        "witness-1", "19800101-54321", "Baraka", "Mushi",
        listOf(ContactDto("contact-w", "Witness Phone", "255", "754000111", true, "+255754000111"))
    ),
    location = LocationDto("location-1", "Moshi", 37.34, -3.35, "Tanzania", "Kilimanjaro", "Moshi", "25101", "Box 12"),
    contacts = listOf(
        ContactDto("contact-1", "Main phone", "255", "712345678", true, "+255712345678"),
        ContactDto("contact-2", "Second phone", "255", "713000222", false, "+255713000222")
    ),
    createdAt = DateTime(1_700_000_000_000),
    updatedAt = DateTime(1_700_000_100_000),
    credits = 120.5,
    employeeId = "employee-1",
    daysPaid = 30,
    daysLeft = 5,
    status = 2,
    flags = 17,
    packages = listOf(PackageItemDto("package-1", "Solar kit", 90, 3, 14, 2, 0)),
    debt = 10.0,
    debtRate = 0.1,
    paymentRate = 50.0,
    picture = ImageDto("image-1", "https://img.example/1.jpg", "https://img.example/1s.jpg", 1),
    options = CustomerOptionsDto(hasBatteryStickProduct = false, hasFarmerLoanProduct = true, isSubordinate = true),
    accountNumber = "ACC-1",
    dateInstalled = DateTime(1_700_000_200_000),
    payToCashOut = 300.0,
    creditsPaid = 200.0,
    currentProductPrice = 500.0,
    currentProductPricePerDay = 2.5,
    flagOptions = SnoozedOptions(listOf(FlagOptionsDto(16, DateTime(1_700_000_300_000), 30)))
)

package com.zenlalin.sunamiandroid.data

import com.zenlalin.sunamiandroid.database.converters.contact.ContactDBConverter
import com.zenlalin.sunamiandroid.database.converters.customer.CustomerDBConverter
import com.zenlalin.sunamiandroid.database.converters.flag_options.SnoozedFlagDBConverter
import com.zenlalin.sunamiandroid.database.converters.image.ImageDBConverter
import com.zenlalin.sunamiandroid.database.converters.location.LocationDBConverter
import com.zenlalin.sunamiandroid.database.converters.witness.WitnessDBConverter
import com.zenlalin.sunamiandroid.network.converters.customer.CustomerDtoConverter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.generic.instance
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CustomerConvertersTest {

    private val kodein = dataKodein(RuntimeEnvironment.getApplication()).direct

    @Test
    fun customerKeepsItsFieldsFromDtoThroughDbAndBack() {
        useCompany(kodein)
        val dto = fullCustomerDto()
        val dtoConverter: CustomerDtoConverter = kodein.instance()

        val customer = dtoConverter.convertInToOut(dto)
        val dbConverter: CustomerDBConverter = kodein.instance()
        val location: LocationDBConverter = kodein.instance()
        val contacts: ContactDBConverter = kodein.instance()
        val witness: WitnessDBConverter = kodein.instance()
        val image: ImageDBConverter = kodein.instance()
        val flags: SnoozedFlagDBConverter = kodein.instance()
        val back = dbConverter.convertOutToIn(dbConverter.convertInToOut(customer)).apply {
            this.location = location.convertOutToInNullable(location.convertInToOutNullable(customer.location))
            this.contacts = contacts.convertListOutToIn(contacts.convertListInToOut(customer.contacts))
            this.witness = witness.convertOutToInNullable(witness.convertInToOutNullable(customer.witness))
            this.witness?.contacts = contacts.convertListOutToIn(contacts.convertListInToOut(customer.witness?.contacts))
            picture = image.convertOutToInNullable(image.convertInToOutNullable(customer.picture))
            snoozedFlags = flags.convertListOutToIn(flags.convertListInToOut(customer.snoozedFlags))
        }

        assertEquals("company-1", customer.companyId)
        assertEquals("Amani", customer.firstName)
        assertEquals(customer, back)
        // What the app sends back keeps the fields the server takes from it.
        val sent = dtoConverter.convertOutToIn(back)
        assertEquals(dto.copy(packages = null, debt = null,
            debtRate = null, paymentRate = null, picture = null, options = null, accountNumber = null,
            dateInstalled = null, payToCashOut = null, creditsPaid = null, currentProductPrice = null,
            currentProductPricePerDay = null, flagOptions = null), sent)
    }
}

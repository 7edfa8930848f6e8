package com.zenlalin.sunamiandroid.jobs.main

import android.view.View
import android.widget.Spinner
import androidx.viewpager.widget.ViewPager
import com.zenlalin.sunamiandroid.flow.main.add_package.AddPackageFragment
import com.zenlalin.sunamiandroid.flow.main.customer_card.product_info.CustomerProductFragment
import com.hbb20.CountryCodePicker
import com.zenlalin.sunamiandroid.R
import com.zenlalin.sunamiandroid.flow.main.customer_card.CustomerCardFragment
import com.zenlalin.sunamiandroid.flow.main.customer_card.main_info.MainCustomerInfoFragment
import com.zenlalin.sunamiandroid.flow.main.customer_creating.customer_create.CreateCustomerFragment
import com.zenlalin.sunamiandroid.flow.main.customer_creating.customer_create_contacts.CreateCustomerContactsFragment
import com.zenlalin.sunamiandroid.flow.main.customer_creating.customer_create_witness.CreateWitnessFragment
import com.zenlalin.sunamiandroid.flow.main.customer_creating.customer_select_location.CustomerSelectLocationFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** J15 create a customer, step by step, with one bad input at steps 1, 3 and 4; J18 assign it a package. */
class CreateCustomerTest : MainJobTest() {

    private val view get() = screen!!.requireView()

    /** Taps Next and expects the alert to hold [message]; dismisses it. */
    private fun nextIsRefusedWith(message: String) {
        view.tap(R.id.bNext)
        val alert = latestDialog()
        assertTrue("alert: ${alert?.message()}", alert?.isShowing == true && alert.message()!!.contains(message))
        alert!!.dismiss()
    }

    @Test
    fun customerIsCreatedAtTheServerAndItsCardOpens() {
        signInToMain()
        drawer(R.id.navCreateCustomer)
        assertTrue(screen is CreateCustomerFragment)

        // step 1: names, main phone, first note
        view.type(R.id.etFirstName, "Upendo")
        view.findViewById<CountryCodePicker>(R.id.ccpPicker).setCountryForPhoneCode(255)
        view.type(R.id.etPhone, "713999001")
        view.type(R.id.etNote, "Met at the market")
        nextIsRefusedWith(main.getString(R.string.last_name_is_empty))
        assertTrue(screen is CreateCustomerFragment)
        view.type(R.id.etLastName, "Mbwana")
        view.tap(R.id.bNext)
        assertTrue(screen is CustomerSelectLocationFragment)

        // step 2: location
        view.type(R.id.etCountry, "Tanzania")
        view.type(R.id.etAdministrative, "Dar es Salaam")
        view.type(R.id.etLocality, "Dar es Salaam")
        view.type(R.id.etPostalCode, "11101")
        view.type(R.id.etAddress, "Uhuru St 5")
        view.tap(R.id.bNext)
        assertTrue(screen is CreateWitnessFragment)

        // step 3: witness; a filled-in phone is checked for its country
        view.type(R.id.etWitnessIdentity, "19900101-12101-00009-11")
        view.type(R.id.etWitnessFirstName, "Neema")
        view.type(R.id.etWitnessLastName, "Mbwana")
        view.findViewById<CountryCodePicker>(R.id.ccpPicker).setCountryForPhoneCode(255)
        view.type(R.id.etPhone, "12")
        nextIsRefusedWith(main.getString(R.string.phone_invalid_error))
        view.type(R.id.etPhone, "")
        view.tap(R.id.bNext)
        assertTrue(screen is CreateCustomerContactsFragment)

        // step 4: email, identity, occupation
        view.type(R.id.etIdentity, "19920505-12101-00010-12")
        view.type(R.id.etOccupation, "Tailor")
        view.type(R.id.etEmail, "upendo@")
        nextIsRefusedWith(main.getString(R.string.email_invalid_error))
        view.type(R.id.etEmail, "upendo.mbwana@example.com")
        view.tap(R.id.bNext)
        settle { screen is CustomerCardFragment }

        val stored = synchronized(server.state) { server.state.customerByName("Upendo") }
        assertEquals("Mbwana", stored?.lastName)
        assertEquals("upendo.mbwana@example.com", stored?.email)
        assertEquals("Neema", stored?.witness?.firstName)
        val info = (screen as CustomerCardFragment).child<MainCustomerInfoFragment>().requireView()
        settle { info.text(R.id.tvName) == "Upendo Mbwana" }
        assertEquals("Upendo Mbwana", info.text(R.id.tvName))
        assertEquals("upendo.mbwana@example.com", info.text(R.id.tvEmail))
    }

    /** Creates a customer through the four steps with valid input; ends on its card. */
    private fun createCustomer(first: String, last: String, phone: String, email: String) {
        drawer(R.id.navCreateCustomer)
        view.type(R.id.etFirstName, first)
        view.type(R.id.etLastName, last)
        view.findViewById<CountryCodePicker>(R.id.ccpPicker).setCountryForPhoneCode(255)
        view.type(R.id.etPhone, phone)
        view.tap(R.id.bNext)
        view.type(R.id.etCountry, "Tanzania")
        view.tap(R.id.bNext)
        view.tap(R.id.bNext)
        view.type(R.id.etEmail, email)
        view.tap(R.id.bNext)
        settle { screen is CustomerCardFragment }
    }

}

package com.zenlalin.sunamiandroid.jobs.main

import android.view.View
import android.widget.Spinner
import androidx.recyclerview.widget.RecyclerView
import com.zenlalin.sunamiandroid.flow.main.add_package.AddPackageFragment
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

/** Create a customer, step by step, with bad input at steps 1, 3 and 4 and a duplicate; phone formatting; assign it a package. */
class CreateCustomerTest : MainJobTest() {

    /**
     * Re-read at each use, so after a step changes the screen this is the new fragment's view.
     */
    private val view get() = screen!!.requireView()

    /** Taps Next and expects the alert to hold [message]; dismisses it. */
    private fun nextIsRefusedWith(message: String) {
        view.tap(R.id.bNext)
        val alert = latestDialog()
        // Uses contains rather than equals because the alert may list several messages. The
        // failure text shows the actual message.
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
        // The country is set before the number, so the number is checked against code 255.
        view.findViewById<CountryCodePicker>(R.id.ccpPicker).setCountryForPhoneCode(255)
        view.type(R.id.etPhone, "713999001")
        view.type(R.id.etNote, "Met at the market")
        nextIsRefusedWith(main.getString(R.string.last_name_is_empty))
        assertTrue(screen is CreateCustomerFragment)
        view.type(R.id.etLastName, "Mbwana")
        // 51 characters, one over the limit of 50 named in the message.
        view.type(R.id.etFirstName, "U".repeat(51))
        nextIsRefusedWith(main.getString(R.string.first_name_max_length_error, 50))
        view.type(R.id.etFirstName, "Upendo")
        // A number that does not fit code 255 is refused.
        view.type(R.id.etPhone, "2025550123")
        nextIsRefusedWith(main.getString(R.string.phone_invalid_error))
        // Spaces and a leading 0 are accepted; the number is stored as +255713999001, as asserted
        // below.
        view.type(R.id.etPhone, "0713 999 001")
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
        // Two digits fail the check. Emptied below, the witness phone is optional and Next passes.
        view.type(R.id.etPhone, "12")
        nextIsRefusedWith(main.getString(R.string.phone_invalid_error))
        view.type(R.id.etPhone, "")
        view.tap(R.id.bNext)
        assertTrue(screen is CreateCustomerContactsFragment)

        // step 4: email, identity, occupation
        view.type(R.id.etIdentity, "19920505-12101-00010-12")
        view.type(R.id.etOccupation, "Tailor")
        // An email with no domain part is refused.
        view.type(R.id.etEmail, "upendo@")
        nextIsRefusedWith(main.getString(R.string.email_invalid_error))
        // an extra contact of another country, in its national form
        val phone2 = view.findViewById<RecyclerView>(R.id.rvContacts).rows().first()
        // Code 254 with "0712 345 678" should be stored as +254712345678.
        phone2.findViewById<CountryCodePicker>(R.id.ccpPicker).setCountryForPhoneCode(254)
        phone2.type(R.id.etPhone, "0712 345 678")
        // the stand-in's duplicate check: another customer's email asks are-you-sure; "no" stays on the step
        view.type(R.id.etEmail, "juma.bakari@example.com")
        view.tap(R.id.bNext)
        // The duplicate check goes to the server, so the dialog appears only after settling.
        settle { latestDialog()?.isShowing == true }
        assertTrue("alert: ${latestDialog()?.message()}", latestDialog()!!.message()!!.contains(main.getString(R.string.are_you_sure)))
        latestDialog()!!.press(negative)
        assertTrue(screen is CreateCustomerContactsFragment)
        view.type(R.id.etEmail, "upendo.mbwana@example.com")
        view.tap(R.id.bNext)
        settle { screen is CustomerCardFragment }

        // Read under the lock, since server threads write this state.
        val stored = synchronized(server.state) { server.state.customerByName("Upendo") }
        assertEquals("Mbwana", stored?.lastName)
        assertEquals("upendo.mbwana@example.com", stored?.email)
        assertEquals("Neema", stored?.witness?.firstName)
        // the numbers are sent in the international form of their countries
        assertEquals(listOf("+255713999001", "+254712345678"), stored?.contacts?.map { it.number })
        val info = (screen as CustomerCardFragment).child<MainCustomerInfoFragment>().requireView()
        // The card fills in after loading, so the name is awaited.
        settle { info.text(R.id.tvName) == "Upendo Mbwana" }
        assertEquals("Upendo Mbwana", info.text(R.id.tvName))
        assertEquals("upendo.mbwana@example.com", info.text(R.id.tvEmail))
        // Compared as a set because which field shows which number is not fixed.
        assertEquals(setOf("+255713999001", "+254712345678"), setOf(info.text(R.id.tvPhone1), info.text(R.id.tvPhone2)))
    }

    /** Creates a customer through the four steps with valid input; ends on its card. */
    private fun createCustomer(first: String, last: String, phone: String, email: String) {
        createCustomerStep1(first, last, phone)
        // Only the country is filled at step 2; the other location fields stay empty.
        view.type(R.id.etCountry, "Tanzania")
        view.tap(R.id.bNext)
        // a customer with identity, occupation and a full witness is not a potential one
        view.type(R.id.etWitnessIdentity, "19700101-12101-00011-13")
        view.type(R.id.etWitnessFirstName, "Rose")
        view.type(R.id.etWitnessLastName, last)
        view.findViewById<CountryCodePicker>(R.id.ccpPicker).setCountryForPhoneCode(255)
        view.type(R.id.etPhone, "754999005")
        view.tap(R.id.bNext)
        view.type(R.id.etIdentity, "19930303-12101-00012-14")
        view.type(R.id.etOccupation, "Farmer")
        view.type(R.id.etEmail, email)
        view.tap(R.id.bNext)
        settle { screen is CustomerCardFragment }
    }

    /** Assign a package: "no product" sends nothing; a package of the picked payment type is created and shown. */
    @Test
    fun packageIsAssignedToTheNewCustomer() {
        // spinners select as on a device: Robolectric's default calls the listener at once, even on an empty list
        System.setProperty("robolectric.useRealSpinnerSelection", "true")
        signInToMain()
        createCustomer("Saida", "Hamisi", "713999004", "saida.hamisi@example.com")
        val card = screen as CustomerCardFragment
        val tab = card.productTab()
        settle { tab.findViewById<View>(R.id.tvAddProduct).visibility == View.VISIBLE }
        tab.tap(R.id.tvAddProduct)
        settle { screen is AddPackageFragment }
        assertTrue(screen is AddPackageFragment)
        val form = view
        val packages = form.findViewById<Spinner>(R.id.spPackages)
        // More than one item means the list loaded beyond the entry at index 0.
        settle { packages.adapter.count > 1 }

        // "no product" creates nothing and returns to the card
        packages.setSelection(0)
        settle()
        // Requests to /packages before saving. An equal count after saving means nothing was sent.
        val sent = requests("/packages")
        menu(R.id.action_menu_save)
        settle { screen is CustomerCardFragment }
        assertEquals(sent, requests("/packages"))

        // offline, the types cached from the list keep their devices
        server.failAll = true
        (screen as CustomerCardFragment).productTab().tap(R.id.tvAddProduct)
        val spinner = view.findViewById<Spinner>(R.id.spPackages)
        settle { spinner.adapter.count > 1 }
        // Throws if "Home 3 lamps" was not cached.
        val home3 = (0 until spinner.adapter.count).first { spinner.adapter.getItem(it).toString() == "Home 3 lamps" }
        spinner.setSelection(home3)
        settle { view.text(R.id.tvPricePerDay).isNotBlank() }
        // The price per day of the picked type includes 500.
        assertTrue(view.text(R.id.tvPricePerDay).contains("500"))
        val devices = view.findViewById<RecyclerView>(R.id.rvDevices)
        settle { devices.rows().size == 3 }
        assertEquals(3, devices.rows().size)
        // Back online so the save reaches the server.
        server.failAll = false
        menu(R.id.action_menu_save)
        settle { screen is CustomerCardFragment }

        val id = synchronized(server.state) { server.state.customerByName("Saida")!!.id }
        // Ties the new customer to the picked type's id, pt-home3.
        assertTrue(synchronized(server.state) { server.state.packages.any { it.customerId == id && it.packageTypeId == "pt-home3" } })
    }
}

/*
 * Walks one customer edit from the card through a location lookup, field checks, the cancel
 * question, the duplicate-email question and a successful save, then checks server state and the
 * card. The steps run in order on the same edit screen: each dialog is dismissed or answered
 * before the next action, and values typed earlier carry into the later saves. Location comes from
 * the shadow LocationManager, first with nothing known, then with a last known GPS location.
 * Server state is read under its lock both to prove a declined save changed nothing and to check
 * the saved values.
 */
package com.zenlalin.sunamiandroid.jobs.main

import android.Manifest
import android.location.Location
import android.location.LocationManager
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.zenlalin.sunamiandroid.R
import com.zenlalin.sunamiandroid.flow.main.customer_card.CustomerCardFragment
import com.zenlalin.sunamiandroid.flow.main.customer_card.main_info.MainCustomerInfoFragment
import com.zenlalin.sunamiandroid.flow.main.customer_edit.CustomerEditFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** Edit a customer: checks, the duplicate question, save, and the card showing the new values. */
class EditCustomerTest : MainJobTest() {

    @Test
    fun editIsCheckedSavedAndShownOnTheCard() {
        signInToMain()
        val card = openCard("Juma Bakari")
        val info = card.child<MainCustomerInfoFragment>().requireView()
        settle { info.text(R.id.tvName) == "Juma Bakari" }
        menu(R.id.action_menu_edit)
        assertTrue(screen is CustomerEditFragment)
        val edit = screen!!.requireView()
        // Settles until the form is filled from the customer.
        settle { edit.text(R.id.etFirstName) == "Juma" }

        // no fix says so and hides the progress; a fix at another place brings that place's address
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        edit.tap(R.id.bUseCurrentLocation)
        // With permissions granted but no known location, the button shows the no_location
        // message.
        assertEquals(main.getString(R.string.no_location), latestDialog()?.message())
        latestDialog()!!.dismiss()
        // The progress view is gone again after the failed lookup.
        assertEquals(View.GONE, main.findViewById<View>(R.id.gProgress).visibility)
        val manager = app.getSystemService(LocationManager::class.java)
        // Enables GPS and gives it a last known location, which the next tap is expected to use.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, Location(LocationManager.GPS_PROVIDER).apply {
            latitude = -6.773; longitude = 39.2265; time = System.currentTimeMillis()
        })
        edit.tap(R.id.bUseCurrentLocation)
        // The postal code field is filled from the address found for that location.
        settle { edit.text(R.id.etPostalCode) == "14113" }
        assertEquals("14113", edit.text(R.id.etPostalCode))
        latestDialog()!!.dismiss()

        // an empty first name is refused
        edit.type(R.id.etFirstName, "")
        menu(R.id.action_menu_save)
        // Checks containment, not equality, as the message may hold more than the empty first name
        // text.
        assertTrue(latestDialog()?.message().orEmpty().contains(main.getString(R.string.first_name_is_empty)))
        latestDialog()!!.dismiss()

        // back with changes asks first; "no" stays
        main.onBackPressed()
        settle()
        assertEquals(main.getString(R.string.do_you_want_to_cancel), latestDialog()?.message())
        // The negative button answers no, so the edit screen stays.
        latestDialog()!!.press(negative)
        assertTrue(screen is CustomerEditFragment)

        // an email another customer has asks are-you-sure; "no" keeps editing, nothing is saved
        edit.type(R.id.etFirstName, "Juma")
        edit.type(R.id.etOccupation, "Tailor")
        edit.type(R.id.etEmail, "elia.mollel@example.com")
        menu(R.id.action_menu_save)
        settle { latestDialog()?.isShowing == true }
        // The question must end with R.string.are_you_sure; the text before it is not checked.
        assertTrue(latestDialog()!!.message()!!.endsWith(main.getString(R.string.are_you_sure)))
        latestDialog()!!.press(negative)
        assertTrue(screen is CustomerEditFragment)
        // Occupation is still the old value on the server, so declining saved nothing.
        assertEquals("Shopkeeper", synchronized(server.state) { server.state.customer("cust-juma")!!.occupation })

        // a free email and a changed extra contact save at the stand-in and the card shows them
        edit.type(R.id.etEmail, "juma.tailor@example.com")
        // Edits the phone of the first extra contact row.
        edit.findViewById<RecyclerView>(R.id.rvContacts).rows().first().type(R.id.etPhone, "0754 200 002")
        menu(R.id.action_menu_save)
        settle { screen is CustomerCardFragment }

        val stored = synchronized(server.state) { server.state.customer("cust-juma")!! }
        assertEquals("Tailor", stored.occupation)
        assertEquals("juma.tailor@example.com", stored.email)
        // The number typed with spaces is stored in international form, +255754200002.
        assertTrue(stored.contacts.map { it.number }.contains("+255754200002"))
        val shown = (screen as CustomerCardFragment).child<MainCustomerInfoFragment>().requireView()
        settle { shown.text(R.id.tvOccupation) == "Tailor" }
        assertEquals("Tailor", shown.text(R.id.tvOccupation))
        assertEquals("juma.tailor@example.com", shown.text(R.id.tvEmail))
    }
}

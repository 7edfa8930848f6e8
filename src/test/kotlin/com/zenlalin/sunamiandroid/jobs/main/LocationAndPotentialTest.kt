/*
 * Covers step 2 of customer creation: saving a potential customer, filling the address from the
 * current location, and filling it from the place picker. Each test first runs step 1 through
 * `toStep2`. Robolectric shadows then grant permissions, feed in a last known GPS fix, and record
 * which activities were started. The picker and its place search are opened from the intents the
 * app starts. Their results are handed back with `receiveResult`, as the system would return them,
 * so the address fields are filled by the app's own result handling.
 */
package com.zenlalin.sunamiandroid.jobs.main

import android.Manifest
import android.app.Activity
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.zenlalin.sunamiandroid.R
import com.zenlalin.sunamiandroid.enums.CustomerStatus
import com.zenlalin.sunamiandroid.flow.main.customer_card.CustomerCardFragment
import com.zenlalin.sunamiandroid.flow.main.customer_creating.customer_select_location.CustomerSelectLocationFragment
import com.zenlalin.sunamiandroid.placepicker.flow.PickerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import standin.server.Place

/** A potential customer; the current location, the place picker, phone formatting (create customer, step 2). */
class LocationAndPotentialTest : MainJobTest() {

    /**
     * The current screen's view is looked up again at each use, so it follows each navigation.
     */
    private val view get() = screen!!.requireView()

    /** Step 1 of create customer with the given phone; ends on step 2. */
    private fun toStep2(first: String, last: String, phone: String) {
        signInToMain()
        createCustomerStep1(first, last, phone)
        // Step 1 must end on the location step; every test below starts from there.
        assertTrue(screen is CustomerSelectLocationFragment)
    }

    @Test
    fun potentialCustomerIsCreatedWithTheFieldsSoFarAndAskedToBeFilledForAProduct() {
        toStep2("Tumaini", "Juma", "713999011")
        // Saving on step 2 without a location is what this test expects to create a customer with
        // the status checked below.
        view.tap(R.id.bCreate)
        settle { screen is CustomerCardFragment }

        val stored = synchronized(server.state) { server.state.customerByName("Tumaini")!! }
        assertEquals(CustomerStatus.POTENTIAL(), stored.status)
        // the phone is sent in its international form
        assertEquals("+255713999011", stored.contacts.first().number)

        val card = screen as CustomerCardFragment
        // The card opens on its first page; `productTab` swipes to the product page and waits
        // until that page has resumed.
        val tab = card.productTab()
        settle { tab.findViewById<View>(R.id.tvAddProduct).visibility == View.VISIBLE }
        tab.tap(R.id.tvAddProduct)
        assertEquals(main.getString(R.string.fill_customer), latestDialog()?.message())
    }

    @Test
    fun currentLocationAsksForThePermissionSaysNoLocationThenFillsTheAddress() {
        toStep2("Imani", "Kweka", "713999002")
        // The record of started activities is cleared first, so `nextStartedActivity` below can
        // only come from this tap.
        shadowOf(main).clearNextStartedActivities()
        view.tap(R.id.bUseCurrentLocation)
        // Robolectric records a runtime permission request as a started activity with this action.
        // The first tap therefore proves that the permission is asked for before any location is
        // read.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(main).nextStartedActivity?.action)

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        view.tap(R.id.bUseCurrentLocation)
        // The permissions are granted now, but no last known location exists yet, so the app
        // reports that none is available.
        assertEquals(main.getString(R.string.no_location), latestDialog()?.message())
        latestDialog()!!.dismiss()

        val manager = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // The GPS provider is enabled and given a fresh fix. The app's location request then has a
        // value to read.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, Location(LocationManager.GPS_PROVIDER).apply {
            latitude = -6.819; longitude = 39.276; time = System.currentTimeMillis()
        })
        view.tap(R.id.bUseCurrentLocation)
        // The address is filled in the background, so this waits until the country field is no
        // longer blank.
        settle { view.text(R.id.etCountry).isNotBlank() }
        assertEquals("Tanzania", view.text(R.id.etCountry))

        // a later fix at another place brings that place's address
        latestDialog()?.dismiss()
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, Location(LocationManager.GPS_PROVIDER).apply {
            latitude = -6.773; longitude = 39.2265; time = System.currentTimeMillis()
        })
        view.tap(R.id.bUseCurrentLocation)
        // The test waits for the exact postal code rather than any text, because the fields
        // already hold the first fix's address.
        settle { view.text(R.id.etPostalCode) == "14113" }
        assertEquals("14113", view.text(R.id.etPostalCode))
    }

    @Test
    fun placePickerFillsTheAddressOfTheMapCentreAfterConfirmation() {
        toStep2("Baraka", "Lema", "713999003")
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        shadowOf(main).clearNextStartedActivities()
        view.tap(R.id.bSelectLocation)
        val request = shadowOf(main).nextStartedActivity
        // The tap must start the picker activity, as named by the intent's component.
        assertEquals(PickerActivity::class.java.name, request.component!!.className)

        // The picker is opened from the recorded intent, so it sees the same extras the app sent.
        val picker = open(request) as FragmentActivity
        var map: GoogleMap? = null
        picker.supportFragmentManager.fragments.filterIsInstance<SupportMapFragment>().first().getMapAsync { map = it }
        settle { map != null }
        // The picker fills the address of the map's centre, so moving the camera chooses the
        // place.
        map!!.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(-6.819, 39.276), 16f))
        settle()
        picker.click(R.id.vSelectorClicker)
        settle { latestDialog()?.isShowing == true }
        assertEquals(main.getString(R.string.select_this_location), latestDialog()!!.message())
        latestDialog()!!.press(positive)
        assertEquals(Activity.RESULT_OK, shadowOf(picker).resultCode)

        // Handing the picker's result back to `main` stands in for the system's return. Without it
        // the location step would never see the place.
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, shadowOf(picker).resultIntent)
        settle { view.text(R.id.etCountry).isNotBlank() }
        assertEquals("Tanzania", view.text(R.id.etCountry))
    }

    @Test
    fun placePickerSearchPicksAPlaceByNameAndAFailedSearchSaysSomethingWentWrong() {
        toStep2("Rehema", "Salim", "713999012")
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        shadowOf(main).clearNextStartedActivities()
        view.tap(R.id.bSelectLocation)
        val request = shadowOf(main).nextStartedActivity
        val picker = open(request) as FragmentActivity

        /** Taps search, types [text] in the place search it opens and hands its result back to the picker. */
        fun search(text: String) {
            // Each call starts a fresh place search from the picker, so every search is checked on
            // its own result.
            picker.click(R.id.vSearch)
            val asked = shadowOf(picker).nextStartedActivity
            val places = open(asked)
            // The search box is reached by its position as the first child of the first child of
            // the content view, not by an id.
            val box = (places.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup).getChildAt(0) as EditText
            box.setText(text)
            // The search action submits the typed text, as the keyboard's search key does.
            box.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
            settle { places.isFinishing }
            // The place search's own result code and data are passed on to the picker unchanged,
            // so the failed case reaches the picker as well.
            shadowOf(picker).receiveResult(asked, shadowOf(places).resultCode, shadowOf(places).resultIntent)
            // Either outcome ends in a dialog: an error message or a confirmation of the place
            // found.
            settle { latestDialog()?.isShowing == true }
        }

        server.failAll = true
        // Server failures are switched off in `finally`, so the later searches in this test reach
        // a working server.
        try { search("Mlimani City") } finally { server.failAll = false }
        assertEquals(main.getString(R.string.something_went_wrong), latestDialog()!!.message())
        latestDialog()!!.dismiss()

        // a place without a street is titled with no separator before its postal code
        synchronized(server.state) { server.state.places += Place(name = "Mikumi", address = "Mikumi, Morogoro, Tanzania", lat = -7.4,
            lng = 36.98, country = "Tanzania", region = "Morogoro", locality = "Mikumi", postalCode = "67501") }
        search("Mikumi")
        // The title joins country, region and locality with commas and puts the postal code on its
        // own line. With no street, nothing stands before the postal code.
        assertEquals("Tanzania, Morogoro, Mikumi\n67501", latestDialog()!!.findViewById<TextView>(R.id.alertTitle)!!.text.toString())
        // Declining leaves the picker open for the next search.
        latestDialog()!!.press(negative)

        search("Mlimani City")
        assertEquals(main.getString(R.string.select_this_location), latestDialog()!!.message())
        latestDialog()!!.press(positive)
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, shadowOf(picker).resultIntent)
        settle { view.text(R.id.etPostalCode).isNotBlank() }
        assertEquals("14113", view.text(R.id.etPostalCode))
    }
}

package com.zenlalin.sunamiandroid.jobs.main

import android.app.Instrumentation
import android.os.Bundle
import android.os.Parcel
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.arlib.floatingsearchview.FloatingSearchView
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLng
import com.zenlalin.sunamiandroid.R
import com.zenlalin.sunamiandroid.enums.SortType
import com.zenlalin.sunamiandroid.flow.base.search_filter.CustomerFilterFragment
import com.zenlalin.sunamiandroid.flow.base.search_filter.filter.FilterFragment
import com.zenlalin.sunamiandroid.flow.main.MainActivity
import com.zenlalin.sunamiandroid.flow.main.customers_map.CustomerMapFragment
import com.zenlalin.sunamiandroid.flow.main.search_customers.SearchCustomerFragment
import com.zenlalin.sunamiandroid.flow.main.search_filter_map.CustomerMapFilterFragment
import com.zenlalin.sunamiandroid.flow.main.search_filter_map.filter.FilterMapFragment
import com.zenlalin.sunamiandroid.views.date_view.DateViewNew
import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric

/** Filter and sort the customer list (rates, dates, responsible employee), filter and sort the map; with their bad inputs. */
class FilterTest : MainJobTest() {

    /**
     * Names in the order the list shows them, so checks on this list also check the sort.
     */
    private fun names() = screen!!.requireView().findViewById<RecyclerView>(R.id.rvList).rows().map { it.text(R.id.tvName) }

    /** Saves the filter and expects it refused with [message], nothing sent. */
    private fun saveIsRefusedWith(message: String, path: String) {
        // Requests of this kind before the save; the same count after it shows the refused filter
        // sent nothing.
        val sent = requests(path)
        menu(R.id.action_menu_save)
        assertEquals(message, latestDialog()?.message())
        latestDialog()!!.dismiss()
        assertEquals(sent, requests(path))
    }

    @Test
    fun rateAndDateChecksRefuseAndAValidFilterReloadsTheList() {
        signInToMain()
        settle { names().isNotEmpty() }
        menu(R.id.action_menu_filter)
        assertTrue(screen is CustomerFilterFragment)
        val filter = screen!!.child<FilterFragment>().requireView()

        // A minimum of 120 gets the minimum-rate message.
        filter.type(R.id.etMinPaymentRate, "120")
        saveIsRefusedWith(main.getString(R.string.payment_min_rate_error), "customers/filter")
        filter.type(R.id.etMinPaymentRate, "60")
        // A minimum of 60 above a maximum of 40 gets a message of its own, not the range one.
        filter.type(R.id.etMaxPaymentRate, "40")
        saveIsRefusedWith(main.getString(R.string.payment_rate_error), "customers/filter")

        // a "from" after "to" is refused when picked
        assertFromAfterToIsRefused(filter, to = LocalDate.of(2025, 1, 10), from = LocalDate.of(2025, 2, 1))
        // With "to" cleared, the filter saved below selects on rates only.
        filter.findViewById<DateViewNew>(R.id.dvTo).performClick() // clears "to"
        settle()

        filter.type(R.id.etMinPaymentRate, "80")
        filter.type(R.id.etMaxPaymentRate, "100")
        sortBy("Payment rate", SortType.DESC) // the newest first without it: Grace Nyerere (88) before Juma Bakari (92)
        menu(R.id.action_menu_save)
        // The list reloads after the screen returns, so both the screen and its contents are
        // waited for.
        settle { screen is SearchCustomerFragment && names() == listOf("Juma Bakari", "Grace Nyerere") }
        assertEquals(listOf("Juma Bakari", "Grace Nyerere"), names())

        // the cancel-filter item clears it after a confirmation
        menu(R.id.action_menu_filter_cancel)
        assertEquals(main.getString(R.string.clear_filter), latestDialog()?.message())
        latestDialog()!!.press(positive)
        // More than two rows shows the rate filter is gone and not merely reapplied.
        settle { names().size > 2 }
        assertTrue(names().size > 2)

        // the responsible employee is picked from the stand-in's suggestions and sent with the filter
        menu(R.id.action_menu_filter)
        val employee = screen!!.child<FilterFragment>().requireView()
        employee.tap(R.id.evEmployee)
        // back while the employee search is open closes that search only
        main.onBackPressed()
        settle()
        assertTrue(screen is CustomerFilterFragment)
        assertEquals(View.GONE, employee.findViewById<View>(R.id.esvEmployeeSelector).visibility)
        employee.tap(R.id.evEmployee)
        // suggestions_list is the search view library's own list inside its layout.
        val suggestions = employee.findViewById<FloatingSearchView>(R.id.flAutoComplete).findViewById<RecyclerView>(R.id.suggestions_list)
        // Suggestions come from the server asynchronously.
        settle { suggestions.rows().any { it.text(R.id.body) == "Neema Kweka" } }
        suggestions.rows().first { it.text(R.id.body) == "Neema Kweka" }.performClick()
        settle()
        menu(R.id.action_menu_save)
        settle { screen is SearchCustomerFragment && names() == listOf("Baraka Mwita") }
        assertEquals(listOf("Baraka Mwita"), names())

        // the filter shows its employee again when Android recreates the activity from its saved state, kept in a parcel
        menu(R.id.action_menu_filter)
        // The saved state goes through a Parcel as it does on a real recreation, so anything in it
        // that cannot be parcelled fails here.
        val state = Parcel.obtain().apply { writeBundle(Bundle().also { Instrumentation().callActivityOnSaveInstanceState(main, it) }) }
        // The Parcel must be rewound before reading, or the read starts at the end of what was
        // written.
        state.setDataPosition(0)
        // The app's class loader lets the bundle rebuild the app's own parcelable classes.
        val recreated = Robolectric.buildActivity(MainActivity::class.java, main.intent).setup(state.readBundle(app.classLoader)).get()
        settle()
        // The check reads the recreated activity, not main, so it can only pass if the employee
        // came back through the saved state.
        assertEquals("Neema Kweka", recreated.screen()!!.child<FilterFragment>().requireView().text(R.id.tvEmployeeValue))
    }

    @Test
    fun mapFilterRefusesABadRateAndSavesAGoodOne() {
        signInToMain()
        drawer(R.id.navMap)
        assertTrue(screen is CustomerMapFragment)
        val kariakoo = LatLng(-6.819, 39.276)
        val shown = map()
        // The camera at this point and zoom decides which markers load; the filtered reload below
        // keeps the same camera.
        shown.moveCamera(CameraUpdateFactory.newLatLngZoom(kariakoo, 20f))
        settle { shown.markers.any { it.title == "Juma Bakari" } }
        assertTrue(shown.markers.any { it.title == "Juma Bakari" })
        menu(R.id.action_menu_filter)
        assertTrue(screen is CustomerMapFilterFragment)
        val filter = screen!!.child<FilterMapFragment>().requireView()
        // back while the employee search is open closes that search only
        filter.tap(R.id.evEmployee)
        main.onBackPressed()
        settle()
        assertTrue(screen is CustomerMapFilterFragment)
        assertEquals(View.GONE, filter.findViewById<View>(R.id.esvEmployeeSelector).visibility)

        // A maximum of 150 gets the maximum-rate message.
        filter.type(R.id.etMaxPaymentRate, "150")
        saveIsRefusedWith(main.getString(R.string.payment_max_rate_error), "customers/map/filter")

        // A maximum of 90 leaves out the customer at 92, taking the markers from four to three.
        filter.type(R.id.etMaxPaymentRate, "90")
        sortBy("First name", SortType.DESC)
        menu(R.id.action_menu_save)
        settle { screen is CustomerMapFragment }
        // the map reloads at the camera kept: of the four neighbours Juma Bakari (92) is gone
        val narrowed = map()
        settle { narrowed.markers.size == 3 }
        assertEquals(setOf("Rehema Said", "Baraka Mwita", "Zawadi Kimaro"), narrowed.markers.map { it.title }.toSet())

        // the map shows no order (its clusters keep no order): the sort goes with the request
        val sent = synchronized(server.state) { server.state.requestLog.last { it.contains("customers/map/filter") } }
        // The request is the assertion message, so a failure prints what was sent.
        assertTrue(sent, sent.contains("\"sort\":{\"field\":\"FirstName\",\"descending\":true}"))
    }
}

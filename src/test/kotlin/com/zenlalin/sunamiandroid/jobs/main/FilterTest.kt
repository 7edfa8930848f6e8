package com.zenlalin.sunamiandroid.jobs.main

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.arlib.floatingsearchview.FloatingSearchView
import com.zenlalin.sunamiandroid.R
import com.zenlalin.sunamiandroid.flow.base.search_filter.CustomerFilterFragment
import com.zenlalin.sunamiandroid.flow.base.search_filter.filter.FilterFragment
import com.zenlalin.sunamiandroid.flow.main.customers_map.CustomerMapFragment
import com.zenlalin.sunamiandroid.flow.main.search_customers.SearchCustomerFragment
import com.zenlalin.sunamiandroid.flow.main.search_filter_map.CustomerMapFilterFragment
import com.zenlalin.sunamiandroid.flow.main.search_filter_map.filter.FilterMapFragment
import com.zenlalin.sunamiandroid.views.date_view.DateViewNew
import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** J8 filter and sort the customer list (rates, dates, responsible employee), J28 filter the map; with their bad inputs. */
class FilterTest : MainJobTest() {

    private fun names() = screen!!.requireView().findViewById<RecyclerView>(R.id.rvList).rows().map { it.text(R.id.tvName) }

    /** Saves the filter and expects it refused with [message], nothing sent. */
    private fun saveIsRefusedWith(message: String, path: String) {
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

        filter.type(R.id.etMinPaymentRate, "120")
        saveIsRefusedWith(main.getString(R.string.payment_min_rate_error), "customers/filter")
        filter.type(R.id.etMinPaymentRate, "60")
        filter.type(R.id.etMaxPaymentRate, "40")
        saveIsRefusedWith(main.getString(R.string.payment_rate_error), "customers/filter")

        // a "from" after "to" is refused when picked
        assertFromAfterToIsRefused(filter, to = LocalDate.of(2025, 1, 10), from = LocalDate.of(2025, 2, 1))
        filter.findViewById<DateViewNew>(R.id.dvTo).performClick() // clears "to"
        settle()

        filter.type(R.id.etMinPaymentRate, "80")
        filter.type(R.id.etMaxPaymentRate, "100")
        menu(R.id.action_menu_save)
        settle { screen is SearchCustomerFragment && names().toSet() == setOf("Juma Bakari", "Grace Nyerere") }
        assertEquals(setOf("Juma Bakari", "Grace Nyerere"), names().toSet())

        // the cancel-filter item clears it after a confirmation
        menu(R.id.action_menu_filter_cancel)
        assertEquals(main.getString(R.string.clear_filter), latestDialog()?.message())
        latestDialog()!!.press(positive)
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
        val suggestions = employee.findViewById<FloatingSearchView>(R.id.flAutoComplete).findViewById<RecyclerView>(R.id.suggestions_list)
        settle { suggestions.rows().any { it.text(R.id.body) == "Neema Kweka" } }
        suggestions.rows().first { it.text(R.id.body) == "Neema Kweka" }.performClick()
        settle()
        menu(R.id.action_menu_save)
        settle { screen is SearchCustomerFragment && names() == listOf("Baraka Mwita") }
        assertEquals(listOf("Baraka Mwita"), names())
    }

    @Test
    fun mapFilterRefusesABadRateAndSavesAGoodOne() {
        signInToMain()
        drawer(R.id.navMap)
        assertTrue(screen is CustomerMapFragment)
        menu(R.id.action_menu_filter)
        assertTrue(screen is CustomerMapFilterFragment)
        val filter = screen!!.child<FilterMapFragment>().requireView()

        filter.type(R.id.etMaxPaymentRate, "150")
        saveIsRefusedWith(main.getString(R.string.payment_max_rate_error), "customers/map/filter")

        filter.type(R.id.etMaxPaymentRate, "90")
        menu(R.id.action_menu_save)
        settle { screen is CustomerMapFragment }
        assertTrue(screen is CustomerMapFragment)
    }
}

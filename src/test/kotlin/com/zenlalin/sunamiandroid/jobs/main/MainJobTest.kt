package com.zenlalin.sunamiandroid.jobs.main

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.arlib.floatingsearchview.FloatingSearchView
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.hbb20.CountryCodePicker
import com.google.android.material.navigation.NavigationView
import com.google.android.material.tabs.TabLayout
import com.zenlalin.sunamiandroid.R
import com.zenlalin.sunamiandroid.enums.SortType
import com.zenlalin.sunamiandroid.flow.main.MainActivity
import com.zenlalin.sunamiandroid.flow.main.customer_card.CustomerCardFragment
import com.zenlalin.sunamiandroid.flow.main.customer_card.product_info.CustomerProductFragment
import com.zenlalin.sunamiandroid.jobs.JobTest
import com.zenlalin.sunamiandroid.views.date_view.DateViewNew
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import java.time.LocalDate
import org.junit.Assert.assertTrue

/**
 * The jobs of the main screen: the agent signs in for real against the stand-in server (email and password, privacy
 * policy accepted), and the test goes on in the MainActivity the app starts.
 */
abstract class MainJobTest : JobTest() {

    /**
     * Set by signInToMain; reading it before that throws.
     */
    protected lateinit var main: MainActivity

    /** Signs the agent in and opens the main screen the app starts; waits for its first list. */
    protected fun signInToMain(email: String = AGENT, password: String = AGENT_PASSWORD): MainActivity {
        // bAccept accepts the privacy policy; follow() then takes the activity the app starts.
        signInWithEmail(email, password).click(R.id.bAccept)
        settle()
        main = follow() as MainActivity
        return main
    }

    protected val screen: Fragment? get() = main.screen()

    /** Picks a drawer item, as a tap on it does. */
    protected fun drawer(itemId: Int) {
        // performIdentifierAction runs the item through the menu's handler as a tap would, with
        // the drawer closed.
        main.findViewById<NavigationView>(R.id.nvNavigation)!!.menu.performIdentifierAction(itemId, 0)
        settle()
    }

    /** Types into a FloatingSearchView as the user does: focus, then the text. */
    protected fun FloatingSearchView.type(text: String) {
        setSearchFocused(true)
        settle { isSearchBarFocused }
        setSearchText(text)
    }

    /** The rows a list shows, laid out on a phone-sized screen. */
    protected fun RecyclerView.rows(): List<View> {
        // The list makes child views only when measured and laid out; the 1080 by 4000 px screen
        // lets many rows fit, and rows below 4000 px are not returned.
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 4000)
        return (0 until childCount).map { getChildAt(it) }
    }

    protected fun View.text(id: Int): String = findViewById<TextView>(id)!!.text.toString()

    protected fun View.type(id: Int, text: String) = findViewById<EditText>(id)!!.setText(text)

    protected fun View.tap(id: Int) {
        // performClick returns false when the view has no click listener, so a tap on a view that
        // does nothing fails here.
        assertTrue(findViewById<View>(id)!!.performClick())
        settle()
    }

    /** Every text shown under a view, for checks that a value is on screen. */
    protected fun View.texts(): List<String> = when {
        // A hidden view, and everything under it, gives no text.
        visibility != View.VISIBLE -> emptyList()
        this is TextView -> listOf(text.toString())
        this is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
        else -> emptyList()
    }

    /** Opens a customer's card from the search screen: search by name, tap the row. */
    protected fun openCard(name: String): CustomerCardFragment {
        val view = screen!!.requireView()
        val list = view.findViewById<RecyclerView>(R.id.rvList)
        settle { list.rows().isNotEmpty() }
        view.findViewById<FloatingSearchView>(R.id.flSearch).type(name)
        // The tap waits until this name is the only row, so it cannot land on another customer.
        settle { list.rows().map { it.text(R.id.tvName) } == listOf(name) }
        list.rows().first().performClick()
        settle { screen is CustomerCardFragment }
        return screen as CustomerCardFragment
    }

    /** Turns a card to its product tab, as a swipe does; returns the tab's view once it is shown. */
    protected fun CustomerCardFragment.productTab(): View {
        // Item 1 of the pager is the product tab.
        requireView().findViewById<ViewPager>(R.id.vpCardParts).currentItem = 1
        settle { childFragmentManager.fragments.any { it is CustomerProductFragment && it.isResumed } }
        return child<CustomerProductFragment>().requireView()
    }

    /** Step 1 of create customer from the drawer: names and a Tanzanian main phone, then next. */
    protected fun createCustomerStep1(first: String, last: String, phone: String) {
        drawer(R.id.navCreateCustomer)
        val view = screen!!.requireView()
        view.type(R.id.etFirstName, first)
        view.type(R.id.etLastName, last)
        // Tanzania's country code, so the phone is read as Tanzanian whatever the picker's
        // default.
        view.findViewById<CountryCodePicker>(R.id.ccpPicker).setCountryForPhoneCode(255)
        view.type(R.id.etPhone, phone)
        view.tap(R.id.bNext)
    }

    /** Picks an action of the toolbar's menu, as a tap on it does. */
    protected fun menu(itemId: Int) {
        val toolbar = main.findViewById<Toolbar>(R.id.tMainToolbar)!!
        // The menu is invalidated so item visibility reflects the screen's current state.
        main.invalidateOptionsMenu()
        settle { toolbar.menu.findItem(itemId)?.isVisible == true }
        val items = (0 until toolbar.menu.size()).map { toolbar.menu.getItem(it) }
        // On failure the message lists every item with its title and visibility.
        assertTrue("menu: " + items.map { "${it.title}/${it.isVisible}" }, toolbar.menu.findItem(itemId)?.isVisible == true)
        // the screens' handlers pass the item on to super, so the result says nothing
        toolbar.menu.performIdentifierAction(itemId, 0)
        settle()
    }

    /** Picks a date in the date picker a tap opened, as the user does (month zero-based). */
    protected fun pickDate(year: Int, month: Int, day: Int) {
        // The search goes through child fragment managers, because the picker may be shown by a
        // nested fragment.
        fun find(fm: FragmentManager): DatePickerDialog? = fm.fragments.firstNotNullOfOrNull {
            it as? DatePickerDialog ?: find(it.childFragmentManager)
        }
        settle { find(main.supportFragmentManager) != null }
        val picker = find(main.supportFragmentManager)!!
        // Setting the day alone does not reach the app; notifyOnDateListener delivers it as the OK
        // button would.
        picker.onDayOfMonthSelected(year, month, day)
        picker.notifyOnDateListener()
        picker.dismiss()
        settle()
    }

    /** In a filter's date pair, picks "to", then a "from" after it: the pick is refused with before_to and "from" stays empty. */
    protected fun assertFromAfterToIsRefused(filter: View, to: LocalDate, from: LocalDate) {
        filter.findViewById<DateViewNew>(R.id.dvTo).performClick()
        // LocalDate months run 1 to 12 and the picker's from 0, so February is passed as 1.
        pickDate(to.year, to.monthValue - 1, to.dayOfMonth)
        filter.findViewById<DateViewNew>(R.id.dvFrom).performClick()
        pickDate(from.year, from.monthValue - 1, from.dayOfMonth)
        assertEquals(main.getString(R.string.before_to), latestDialog()?.message())
        latestDialog()!!.dismiss()
        assertNull(filter.findViewById<DateViewNew>(R.id.dvFrom).date)
    }

    /** On a filter screen, turns to its sort tab as a tap on the tab does and picks the field and direction shown. */
    protected fun sortBy(field: String, how: SortType) {
        val settings = screen!!.requireView()
        // Tab 1 is the sort tab.
        assertTrue(settings.findViewById<TabLayout>(R.id.tlFragments).getTabAt(1)!!.view.performClick())
        settle()
        listOf(R.id.spSortBy to field, R.id.spSortHow to how.toString()).forEach { (id, item) ->
            val spinner = settings.findViewById<Spinner>(id)
            // The item must match the text shown exactly; with no match, first() throws.
            spinner.setSelection((0 until spinner.adapter.count).first { spinner.adapter.getItem(it).toString() == item })
            settle()
        }
    }

    /** The requests of a kind the stand-in received so far. */
    protected fun requests(path: String): Int = synchronized(server.state) { server.state.requestLog.count { it.contains(path) } }

    /** The map the map screen shows, once its fragment hands it over. */
    protected fun map(): GoogleMap {
        var map: GoogleMap? = null
        // The map is handed over asynchronously.
        screen!!.child<SupportMapFragment>().getMapAsync { map = it }
        settle { map != null }
        return map!!
    }

    /**
     * Throws if no child fragment of that type is attached.
     */
    protected inline fun <reified T : Fragment> Fragment.child(): T =
        childFragmentManager.fragments.filterIsInstance<T>().first()
}

/*
 * Tests the customer search screen and the card it opens: paged loading, text search, the
 * no-results state, the card's fields, copy on long press, and which edit and install menu items a
 * restricted role sees. list, search and names look their views up on the current screen at every
 * call, so they follow whatever screen is showing. The role test changes user-agent's role in
 * server state before sign-in, and an @After method sets it back so other tests see the usual
 * role.
 */
package com.zenlalin.sunamiandroid.jobs.main

import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.arlib.floatingsearchview.FloatingSearchView
import com.zenlalin.sunamiandroid.R
import com.zenlalin.sunamiandroid.flow.main.customer_card.CustomerCardFragment
import com.zenlalin.sunamiandroid.flow.main.customer_card.main_info.MainCustomerInfoFragment
import com.zenlalin.sunamiandroid.flow.main.search_customers.SearchCustomerFragment
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import standin.server.Customer
import standin.server.Role

/** Search customers, the customer card. */
class CustomerSearchAndCardTest : MainJobTest() {

    /**
     * Getters, not stored values: each access finds the view on the screen showing now, and !!
     * fails if no screen is set.
     */
    private val list get() = screen!!.requireView().findViewById<RecyclerView>(R.id.rvList)
    private val search get() = screen!!.requireView().findViewById<FloatingSearchView>(R.id.flSearch)
    private fun names() = list.rows().map { it.text(R.id.tvName) }

    /**
     * Types into the search box and settles until the shown names satisfy expected.
     */
    private fun searchFor(text: String, expected: (List<String>) -> Boolean) {
        search.type(text)
        settle { expected(names()) }
    }

    @Test
    fun searchListsOnlyMatchingCustomersAndNoResultsForNoMatch() {
        // Adds twelve company-1 customers under the state lock, then counts every company-1
        // customer so total includes those already there.
        val total = synchronized(server.state) {
            (1..12).forEach { server.state.customers += Customer("cust-paged-$it", "company-1", firstName = "Paged", lastName = "$it") }
            server.state.customers.count { it.companyId == "company-1" }
        }
        signInToMain()
        assertTrue(screen is SearchCustomerFragment)
        // the list is paged by 10: scrolling to its end loads the next pages until all are shown
        settle { list.rows().isNotEmpty() && list.adapter!!.itemCount.also { list.scrollToPosition(it - 1) } == total }
        assertEquals(total, list.adapter!!.itemCount)
        // (total + 9) / 10 is total divided by ten rounded up; for example 23 customers need at
        // least 3 filter requests.
        assertTrue(requests("POST /api/customers/filter") >= (total + 9) / 10)

        searchFor("Juma") { it == listOf("Juma Bakari") }
        assertEquals(listOf("Juma Bakari"), names())

        searchFor("Nobody Anywhere") { it.isEmpty() }
        val noResults = screen!!.requireView().findViewById<View>(R.id.llNoResults)
        settle { noResults.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, noResults.visibility)
        assertEquals(main.getString(R.string.no_results), screen!!.requireView().text(R.id.tvNoResults))
    }

    @Test
    fun tappingARowOpensTheCardWithTheServersData() {
        // an agent who may edit and install for their own team only
        synchronized(server.state) {
            // A role copying role-manager except the two permissions over customers assigned to
            // other employees; the agent's company-1 membership is moved to it.
            server.state.roles += Role("role-team", "company-1", "Team agent", sameAs = "role-manager",
                except = listOf("UpdateCustomerAssignedToAnotherEmployees", "UpdateCustomerProductsAssignedToAnotherEmployees"))
            server.state.user("user-agent")!!.membership("company-1")!!.apply { roleId = "role-team" }
        }
        signInToMain()
        settle { names().isNotEmpty() }
        searchFor("Juma") { it == listOf("Juma Bakari") }

        list.rows().first().performClick()
        settle { screen is CustomerCardFragment }
        val card = screen as CustomerCardFragment
        val info = card.child<MainCustomerInfoFragment>().requireView()
        // Settles on the account number, a field filled from the server's data.
        settle { info.text(R.id.tvAccountNumber) == "SN100001" }

        assertEquals("Juma Bakari", info.text(R.id.tvName))
        assertEquals("SN100001", info.text(R.id.tvAccountNumber))
        assertEquals("Shopkeeper", info.text(R.id.tvOccupation))
        assertEquals("juma.bakari@example.com", info.text(R.id.tvEmail))
        assertEquals("Halima Bakari", info.text(R.id.tvWitnessName))
        assertEquals("Tanzania", info.text(R.id.tvCountry))
        assertEquals("Msimbazi St 12", info.text(R.id.tvAddress))
        // the agent may see products: main info, product and notes tabs
        assertEquals(3, card.requireView().findViewById<androidx.viewpager.widget.ViewPager>(R.id.vpCardParts).adapter!!.count)

        // a long press copies the text
        assertTrue(info.findViewById<TextView>(R.id.tvEmail).performLongClick())
        // The copied text is the first item of the primary clip.
        val clipboard = main.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("juma.bakari@example.com", clipboard.primaryClip!!.getItemAt(0).text.toString())

        // edit and install are offered for the agent's own customer, not for the boss's
        assertEquals(listOf(true, true), editAndInstall())
        // Back to the search list, then the card of a customer the role may not update.
        main.onBackPressed()
        settle { screen is SearchCustomerFragment }
        val other = openCard("Baraka Mwita").child<MainCustomerInfoFragment>().requireView()
        settle { other.text(R.id.tvName) == "Baraka Mwita" }
        // Both items are hidden for that customer.
        assertEquals(listOf(false, false), editAndInstall())
    }

    /** The agent's own role back, whatever a test changed or where it stopped. */
    @After
    fun restoreTheAgentsRole() = synchronized(server.state) {
        server.state.user("user-agent")!!.membership("company-1")!!.roleId = "role-agent"
    }

    /**
     * Rebuilds the options menu and reads edit and install visibility from the main toolbar; null
     * means the item is not in the menu at all.
     */
    private fun editAndInstall(): List<Boolean?> {
        main.invalidateOptionsMenu()
        settle()
        val menu = main.findViewById<Toolbar>(R.id.tMainToolbar)!!.menu
        return listOf(R.id.action_menu_edit, R.id.action_menu_install).map { menu.findItem(it)?.isVisible }
    }
}

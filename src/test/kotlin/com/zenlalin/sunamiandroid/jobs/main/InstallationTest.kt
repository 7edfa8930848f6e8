/*
 * Drives the device-linking job on the main screen through the helpers inherited from MainJobTest.
 * Each test signs in, opens the linking search from the drawer and clears the tutorial overlay,
 * which every screen of this flow shows first. The tests then tap through review, device choice
 * and completion, and check both the screen and `server.state`. Some tests change `server.state`
 * before signing in. They do so inside `synchronized(server.state)`, the lock the test server's
 * state is read under, and one test puts the role back in a `finally` so the change cannot leak
 * past it.
 */
package com.zenlalin.sunamiandroid.jobs.main

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.arlib.floatingsearchview.FloatingSearchView
import com.zenlalin.sunamiandroid.R
import com.zenlalin.sunamiandroid.flow.main.install_devices.InstallDevicesFragment
import com.zenlalin.sunamiandroid.flow.main.installation_complete.InstallationCompleteFragment
import com.zenlalin.sunamiandroid.flow.main.product_info.ProductInfoFragment
import com.zenlalin.sunamiandroid.flow.main.search_device_linking.SearchDeviceLinkingFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import standin.server.Role
import standin.server.Slot

/** Find a customer waiting for installation, review, link devices and finish, the tutorial. */
class InstallationTest : MainJobTest() {

    /**
     * This is looked up on `main` at each read, so it always follows the activity's current view
     * tree; the `!!` fails the test at once if the overlay view is missing.
     */
    private val tutorial get() = main.findViewById<View>(R.id.tutvTutorial)!!

    /**
     * This is resolved from the current `screen` on every call, so after a navigation it returns
     * the new screen's list, not a list held from before.
     */
    private fun list() = screen!!.requireView().findViewById<RecyclerView>(R.id.rvList)
    private fun names() = list().rows().map { it.text(R.id.tvName) }

    /** The tutorial overlay is showing the given text; its button closes it. */
    private fun tutorialShowsAndCloses(text: Int) {
        assertEquals(View.VISIBLE, tutorial.visibility)
        assertEquals(main.getString(text), tutorial.text(R.id.tvTutorialTitle))
        // `tap` settles after the click, so the overlay has already been hidden when visibility is
        // checked next.
        tutorial.tap(R.id.tvTutorialButton)
        assertEquals(View.GONE, tutorial.visibility)
    }

    @Test
    fun waitingCustomerGetsItsDevicesLinkedAndInstalled() {
        // a second controller place: its device search must leave out the controller already placed
        synchronized(server.state) { server.state.pkg("pkg-rehema")!!.slots += Slot("dt-controller") }
        signInToMain()
        drawer(R.id.navLinkDevices)
        assertTrue(screen is SearchDeviceLinkingFragment)
        tutorialShowsAndCloses(R.string.choose_customer_tutorial)
        // This waits for the first load. The list is compared as a set afterwards because its
        // order is not part of this check.
        settle { names().isNotEmpty() }
        assertEquals(setOf("Rehema Said", "Baraka Mwita"), names().toSet())

        // review: the customer, the package and its devices
        list().rows().first { it.text(R.id.tvName) == "Rehema Said" }.performClick()
        // The screen type alone is not enough to wait on: the package name is also required to be
        // filled, so the review's data has arrived before its fields are read.
        settle { screen is ProductInfoFragment && screen!!.requireView().text(R.id.tvPackageName).isNotBlank() }
        tutorialShowsAndCloses(R.string.review_product_details_tutorial)
        val review = screen!!.requireView()
        assertEquals("Rehema Said", review.text(R.id.tvName))
        assertEquals("Home 3 lamps", review.text(R.id.tvPackageName))
        assertEquals(View.VISIBLE, review.findViewById<View>(R.id.bNext).visibility)
        review.tap(R.id.bNext)
        settle { screen is InstallDevicesFragment }
        tutorialShowsAndCloses(R.string.link_devices_tutorial)

        // a device from the stand-in's search for each slot
        val slots = screen!!.requireView().findViewById<RecyclerView>(R.id.rvDevices)
        settle { slots.rows().isNotEmpty() }
        val chosen = mutableListOf<String>()
        // The number of passes is fixed by the first filter, but each pass looks the rows up
        // again. Each click then reaches the row the list shows after the previous pick has
        // settled.
        slots.rows().filter { it.findViewById<View>(R.id.vSelector).visibility == View.VISIBLE }.indices.forEach { i ->
            val row = slots.rows().filter { it.findViewById<View>(R.id.vSelector).visibility == View.VISIBLE }[i]
            row.findViewById<View>(R.id.vSelector).performClick()
            val suggestions = screen!!.requireView().findViewById<FloatingSearchView>(R.id.flAutoComplete)
                .findViewById<RecyclerView>(R.id.suggestions_list)
            settle { suggestions.rows().isNotEmpty() }
            // This always takes the first suggestion. The distinctness check that follows only
            // passes if the search leaves out devices already chosen, including the second
            // controller slot's.
            val pick = suggestions.rows().first()
            val name = pick.text(R.id.body)
            assertTrue("$name chosen twice", name !in chosen)
            chosen += name
            pick.performClick()
            settle()
        }

        // a negative lamp count is refused and nothing is saved
        val lamps = slots.rows().first { it.findViewById<View>(R.id.tilLampsQuantity).visibility == View.VISIBLE }
        lamps.type(R.id.etLampsQuantity, "-1")
        screen!!.requireView().tap(R.id.bNext)
        assertEquals(main.getString(R.string.lamps_quantity_cant_be_negative), latestDialog()?.message())
        latestDialog()!!.dismiss()
        // Every slot still has a null `deviceId`, so no device picked above reached the server
        // before the refusal.
        assertTrue(synchronized(server.state) { server.state.pkg("pkg-rehema")!!.slots.all { it.deviceId == null } })

        lamps.type(R.id.etLampsQuantity, "3")
        screen!!.requireView().tap(R.id.bNext)
        settle { screen is InstallationCompleteFragment }
        // This is read under the state lock, the same way the server's writes are read everywhere
        // here.
        val stored = synchronized(server.state) { server.state.pkg("pkg-rehema")!! }
        assertTrue(stored.slots.all { it.deviceId != null })
        assertEquals(3, stored.installedLamps)
        assertEquals(3, stored.status)

        // the completion screen returns to the linking search, without its tutorial again
        screen!!.requireView().tap(R.id.bNext)
        settle { screen is SearchDeviceLinkingFragment }
        assertTrue(screen is SearchDeviceLinkingFragment)
        // On the way back the tutorial stays hidden without being tapped.
        assertEquals(View.GONE, tutorial.visibility)
        // the list no longer shows the customer just installed
        settle { names() == listOf("Baraka Mwita") }
        assertEquals(listOf("Baraka Mwita"), names())
    }

    @Test
    fun withoutRightsOverOtherEmployeesOnlySubordinatesAreListed() {
        // the agent's role for this test lacks GetProductsAssignedToAnotherEmployees; Baraka is the boss's customer
        val agent = synchronized(server.state) { server.state.user("user-agent")!!.membership("company-1")!! }
        synchronized(server.state) {
            server.state.roles += Role("role-linker", "company-1", "Linker", sameAs = "role-agent",
                except = listOf("GetProductsAssignedToAnotherEmployees"))
            agent.roleId = "role-linker"
        }
        // The role is restored in `finally` even when an assertion fails, so later tests sign in
        // with the usual role.
        try {
            signInToMain()
            drawer(R.id.navLinkDevices)
            tutorial.tap(R.id.tvTutorialButton)
            menu(R.id.action_menu_filter_cancel) // every customer, not only those waiting for installation: Juma is installed
            latestDialog()!!.press(positive)
            settle { "Juma Bakari" in names() }
            assertTrue("Juma Bakari" in names() && "Baraka Mwita" !in names())
        } finally {
            synchronized(server.state) { agent.roleId = "role-agent" }
        }
    }

    @Test
    fun aCustomerWithoutProductIsToldSo() {
        signInToMain()
        drawer(R.id.navLinkDevices)
        tutorial.tap(R.id.tvTutorialButton)
        settle { names().isNotEmpty() }
        menu(R.id.action_menu_filter_cancel)
        latestDialog()!!.press(positive)
        // A name search narrows the list to this one customer before the row is tapped.
        screen!!.requireView().findViewById<FloatingSearchView>(R.id.flSearch).type("Fatuma")
        settle { names() == listOf("Fatuma Ali") }
        list().rows().first().performClick()
        settle { screen is ProductInfoFragment }
        tutorial.tap(R.id.tvTutorialButton)
        // The edit action on a customer without a product is answered with a dialog rather than a
        // new screen.
        menu(R.id.action_menu_edit)
        assertEquals(main.getString(R.string.customer_does_not_have_product), latestDialog()?.message())
    }
}

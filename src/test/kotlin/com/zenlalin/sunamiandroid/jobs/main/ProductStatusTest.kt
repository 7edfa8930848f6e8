/*
 * Drives the status widget on a customer card's product tab and checks what the server holds after
 * each action. openProductTab must run first in each test: it signs in, opens the card and fills
 * the lateinit tab, which reportIssue and every check below rely on. Server records are read
 * through pkg or a synchronized block on server.state, the lock every read of it in these tests
 * takes. One test reports issues and returns to operational; the other runs the deinstall screen
 * and hands its result back to the main activity.
 */
package com.zenlalin.sunamiandroid.jobs.main

import android.app.Activity
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.zenlalin.sunamiandroid.R
import com.zenlalin.sunamiandroid.enums.ProductStatus
import com.zenlalin.sunamiandroid.flow.deinstall_confirm.DeinstallConfirmActivity
import com.zenlalin.sunamiandroid.views.product_status_view.ProductStatusView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** Status and report issue, deinstall. */
class ProductStatusTest : MainJobTest() {

    /**
     * Filled by openProductTab; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var tab: View

    private fun openProductTab(name: String) {
        signInToMain()
        val card = openCard(name)
        tab = card.productTab()
        // Waits until the package name is shown, so the product has loaded before any action is
        // tapped.
        settle { tab.text(R.id.tvPackageName).isNotBlank() }
    }

    /**
     * Throws a NullPointerException through !! when the server holds no package with that id.
     */
    private fun pkg(id: String) = synchronized(server.state) { server.state.pkg(id)!! }

    /** Taps the status widget's action and, for the issue list, picks [item]. */
    private fun reportIssue(item: Int) {
        // vAction is looked up inside the status widget, not the whole tab, so it is the widget's
        // own action that opens the issue list.
        tab.findViewById<ProductStatusView>(R.id.psvProductStatus).findViewById<View>(R.id.vAction).performClick()
        settle { latestDialog()?.isShowing == true }
        val issues = latestDialog()!!
        // A null view with position item picks that row of the dialog's list as a tap would; which
        // action follows depends on the index and on the list shown.
        issues.listView.performItemClick(null, item, 0)
        settle()
    }

    @Test
    fun issuesSetTheFlagOrTheStatusAndBack() {
        openProductTab("Juma Bakari")

        // the current status sends nothing
        val sent = requests("/status")
        // Setting the status the widget already shows must not add to the count of /status
        // requests taken just before, which proves no request went out.
        tab.findViewById<ProductStatusView>(R.id.psvProductStatus).updateProductStatus(ProductStatus.S3_INSTALLED_OPERATIONAL)
        settle()
        assertEquals(sent, requests("/status"))

        reportIssue(0) // waiting for service
        // Polls until bit value 2 is set in the customer's flags at the server; the assert repeats
        // the check so a failure is reported here.
        settle { synchronized(server.state) { server.state.customer("cust-juma")!!.flags } and 2 != 0 }
        assertTrue(synchronized(server.state) { server.state.customer("cust-juma")!!.flags } and 2 != 0)

        reportIssue(0) // with the flag set, the short list: critical technical problem first
        settle { pkg("pkg-juma").status == ProductStatus.S6_CRITICAL_TECHNICAL_PROBLEM() }
        assertEquals(ProductStatus.S6_CRITICAL_TECHNICAL_PROBLEM(), pkg("pkg-juma").status)

        // back to operational
        settle { tab.findViewById<View>(R.id.vAction).visibility == View.VISIBLE }
        // A single tap on vAction, with no pick from a list, is enough to send the change back.
        tab.findViewById<View>(R.id.vAction).performClick()
        settle { pkg("pkg-juma").status == ProductStatus.S3_INSTALLED_OPERATIONAL() }
        assertEquals(ProductStatus.S3_INSTALLED_OPERATIONAL(), pkg("pkg-juma").status)
    }

    @Test
    fun deinstallAsksForAReasonThenUninstallsAtTheServer() {
        openProductTab("Grace Nyerere")
        // Clearing the recorded starts makes nextStartedActivity below return the Intent the
        // deinstall pick started, not an earlier one.
        shadowOf(main).clearNextStartedActivities()
        reportIssue(2) // deinstall
        val request = shadowOf(main).nextStartedActivity
        assertEquals(DeinstallConfirmActivity::class.java.name, request.component!!.className)

        val confirm = open(request) as AppCompatActivity
        // The toolbar menu is rebuilt on invalidate; settle waits for the deinstall item before it
        // is triggered.
        confirm.invalidateOptionsMenu()
        settle { confirm.findViewById<androidx.appcompat.widget.Toolbar>(R.id.tMainToolbar)!!.menu.findItem(R.id.action_menu_deinstall) != null }
        // An empty reason is tried first and must be refused with the reason_is_empty dialog.
        confirm.type(R.id.etMessage, "")
        confirm.findViewById<androidx.appcompat.widget.Toolbar>(R.id.tMainToolbar)!!.menu.performIdentifierAction(R.id.action_menu_deinstall, 0)
        settle()
        assertEquals(main.getString(R.string.reason_is_empty), latestDialog()?.message())
        latestDialog()!!.dismiss()

        confirm.type(R.id.etMessage, "Customer moved away")
        confirm.findViewById<androidx.appcompat.widget.Toolbar>(R.id.tMainToolbar)!!.menu.performIdentifierAction(R.id.action_menu_deinstall, 0)
        settle()
        assertEquals(Activity.RESULT_OK, shadowOf(confirm).resultCode)
        // The confirm screen's result is not passed to main by itself here; receiveResult hands it
        // over, and only after that does the package reach S7_DEINSTALLED at the server.
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, shadowOf(confirm).resultIntent)
        settle { pkg("pkg-grace").status == ProductStatus.S7_DEINSTALLED() }
        assertEquals(ProductStatus.S7_DEINSTALLED(), pkg("pkg-grace").status)
    }
}

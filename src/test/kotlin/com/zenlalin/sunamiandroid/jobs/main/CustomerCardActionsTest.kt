/*
 * Drives the customer card's main info view through its contact actions and the block toggle, and
 * checks the intents the activity starts and the status the server stores. Each test opens a card
 * by name through openInfo, taps views, then reads the activity's shadow for started activities
 * and permission requests. The call test clears queued started activities first, so each later
 * nextStartedActivity read sees only what its own tap produced. Block and unblock each pass a
 * confirmation dialog and are checked both in server state and on screen.
 */
package com.zenlalin.sunamiandroid.jobs.main

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import com.zenlalin.sunamiandroid.R
import com.zenlalin.sunamiandroid.enums.CustomerStatus
import com.zenlalin.sunamiandroid.flow.main.customer_card.main_info.MainCustomerInfoFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** Call, email, open map; block and unblock. */
class CustomerCardActionsTest : MainJobTest() {

    /**
     * Signs in, opens the named customer's card and returns the main info fragment's view only
     * once its name field shows that name, so callers tap a filled view.
     */
    private fun openInfo(name: String): View {
        signInToMain()
        val info = openCard(name).child<MainCustomerInfoFragment>().requireView()
        settle { info.text(R.id.tvName) == name }
        return info
    }

    @Test
    fun callAsksForThePermissionFirstThenDialsAndEmailAndMapStartTheirIntents() {
        val info = openInfo("Juma Bakari")
        shadowOf(main).clearNextStartedActivities()

        info.tap(R.id.vPhone1)
        assertTrue(shadowOf(main).lastRequestedPermission.requestedPermissions.contains(Manifest.permission.CALL_PHONE))
        // the permission request is all that starts: no call yet
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(main).nextStartedActivity?.action)
        // The permission request was the only started activity; a second read returning null shows
        // no call intent was queued behind it.
        assertNull(shadowOf(main).nextStartedActivity)
        // denied: still no call
        val request = shadowOf(main).lastRequestedPermission
        // Answers the captured request as denied through the activity's own callback, reusing its
        // request code and permissions so the handler can match them.
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        settle()
        assertNull(shadowOf(main).nextStartedActivity)

        // With CALL_PHONE granted before the tap, the same tap dials without asking again.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE)
        info.tap(R.id.vPhone1)
        val call = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_CALL, call.action)
        assertEquals("tel:+255713100001", call.data.toString())

        info.tap(R.id.vEmail)
        val email = shadowOf(main).nextStartedActivity
        // Accepts the address either in the intent's data or in its EXTRA_EMAIL array, so either
        // way of building the email intent passes.
        assertTrue(email.toString(), email.data.toString().contains("juma.bakari@example.com") ||
            email.getStringArrayExtra(Intent.EXTRA_EMAIL)?.contains("juma.bakari@example.com") == true)

        info.tap(R.id.tvOpenMap)
        val map = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, map?.action)
        // The map intent only has to carry the customer's latitude somewhere in its data URI.
        assertTrue(map!!.data.toString(), map.data.toString().contains("-6.819"))
    }

    @Test
    fun aWitnessWithoutAPhoneStartsNothing() {
        val info = openInfo("Fatuma Ali")
        // CALL_PHONE is granted first, so a started-nothing result cannot come from a missing
        // permission.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE)
        shadowOf(main).clearNextStartedActivities()
        info.findViewById<View>(R.id.vWitnessPhone).performClick()
        settle()
        assertNull(shadowOf(main).nextStartedActivity)
    }

    @Test
    fun blockAndUnblockAfterConfirmation() {
        val info = openInfo("Hassan Omari")

        info.tap(R.id.tvBlockUser)
        assertEquals(main.getString(R.string.block_customer), latestDialog()!!.message())
        latestDialog()!!.press(positive)
        settle { info.findViewById<View>(R.id.bUnblock).visibility == View.VISIBLE }
        // The status is read under a lock on server.state, as every read of that state in these
        // tests is.
        assertEquals(CustomerStatus.BLACK_LISTED(), synchronized(server.state) { server.state.customer("cust-hassan")!!.status })
        assertEquals(CustomerStatus.BLACK_LISTED.toString(), info.text(R.id.tvCustomerStatus))

        info.tap(R.id.bUnblock)
        assertEquals(main.getString(R.string.unblock_customer), latestDialog()!!.message())
        latestDialog()!!.press(positive)
        settle { info.findViewById<View>(R.id.tvBlockUser).visibility == View.VISIBLE }
        // Unblocking only has to leave some status other than BLACK_LISTED, not one particular
        // status.
        assertTrue(synchronized(server.state) { server.state.customer("cust-hassan")!!.status } != CustomerStatus.BLACK_LISTED())
    }
}

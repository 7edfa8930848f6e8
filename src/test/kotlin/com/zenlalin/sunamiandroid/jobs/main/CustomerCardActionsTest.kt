package com.zenlalin.sunamiandroid.jobs.main

import android.Manifest
import android.content.Intent
import android.view.View
import com.zenlalin.sunamiandroid.R
import com.zenlalin.sunamiandroid.enums.CustomerStatus
import com.zenlalin.sunamiandroid.flow.main.customer_card.main_info.MainCustomerInfoFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** J10 call, email, open map; J11 block and unblock. */
class CustomerCardActionsTest : MainJobTest() {

    private fun openInfo(name: String): View {
        signInToMain()
        val info = openCard(name).child<MainCustomerInfoFragment>().requireView()
        settle { info.text(R.id.tvName) == name }
        return info
    }

    @Test
    fun aWitnessWithoutAPhoneStartsNothing() {
        val info = openInfo("Fatuma Ali")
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
        assertEquals(CustomerStatus.BLACK_LISTED(), synchronized(server.state) { server.state.customer("cust-hassan")!!.status })
        assertEquals(CustomerStatus.BLACK_LISTED.toString(), info.text(R.id.tvCustomerStatus))

        info.tap(R.id.bUnblock)
        assertEquals(main.getString(R.string.unblock_customer), latestDialog()!!.message())
        latestDialog()!!.press(positive)
        settle { info.findViewById<View>(R.id.tvBlockUser).visibility == View.VISIBLE }
        assertTrue(synchronized(server.state) { server.state.customer("cust-hassan")!!.status } != CustomerStatus.BLACK_LISTED())
    }
}

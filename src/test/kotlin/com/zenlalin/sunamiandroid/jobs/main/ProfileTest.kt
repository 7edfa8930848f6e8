package com.zenlalin.sunamiandroid.jobs.main

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.zenlalin.sunamiandroid.R
import com.zenlalin.sunamiandroid.flow.main.payment_details.PaymentDetailsFragment
import com.zenlalin.sunamiandroid.flow.main.payment_history.PaymentHistoryFragment
import com.zenlalin.sunamiandroid.flow.main.profile.ProfileFragment
import com.zenlalin.sunamiandroid.flow.main.payment_history_filter.PaymentHistorySettingsFragment
import com.zenlalin.sunamiandroid.flow.main.payment_history_filter.filter.PaymentHistoryFilterFragment
import com.zenlalin.sunamiandroid.views.date_view.DateViewNew
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** J32 my profile, J33 payment history with its filter. */
class ProfileTest : MainJobTest() {

    private fun openProfile(): View {
        signInToMain()
        drawer(R.id.navProfile)
        settle { (screen as? ProfileFragment)?.view?.text(R.id.tvName)?.isNotBlank() == true }
        return screen!!.requireView()
    }

    @Test
    fun profileShowsTheEmployeeTheServerHolds() {
        val profile = openProfile()
        settle { profile.text(R.id.tvBoss).isNotBlank() }

        assertEquals("Amani Mushi", profile.text(R.id.tvName))
        assertEquals("agent@standin.test", profile.text(R.id.tvEmail))
        assertEquals("+255712000101", profile.text(R.id.tvPhone))
        assertEquals("Neema Kweka", profile.text(R.id.tvBoss))
        assertTrue(profile.text(R.id.tvYourLimit), profile.text(R.id.tvYourLimit).endsWith("TZS"))
        // the agent has transactions and GetEmployeeRemittanceHistory
        assertEquals(View.VISIBLE, profile.findViewById<View>(R.id.bPaymentHistory).visibility)
    }

    @Test
    fun paymentHistoryListsTheServersPaymentsAndOpensOne() {
        openProfile().tap(R.id.bPaymentHistory)
        assertTrue(screen is PaymentHistoryFragment)
        val list = screen!!.requireView().findViewById<RecyclerView>(R.id.listRv)
        settle { list.rows().size == 5 }

        assertEquals(5, list.rows().size)
        list.rows().first().performClick()
        settle { screen is PaymentDetailsFragment }
        assertTrue(screen is PaymentDetailsFragment)
        assertTrue(screen!!.requireView().text(R.id.tvAmount).contains("TZS"))
    }
}

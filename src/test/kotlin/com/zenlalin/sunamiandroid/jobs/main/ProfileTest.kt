/*
 * Checks the profile screen and the payment history it opens against the employees and payments
 * the server holds. openProfile signs in as the default user and opens the profile from the
 * drawer; shownProfile on its own is used when the signed-in user lands on the profile first. The
 * history tests sort and filter through the settings screen reached by action_menu_filter, and
 * each save is expected to return to PaymentHistoryFragment with the list loaded again.
 */
package com.zenlalin.sunamiandroid.jobs.main

import android.view.View
import android.widget.Spinner
import androidx.recyclerview.widget.RecyclerView
import com.zenlalin.sunamiandroid.R
import com.zenlalin.sunamiandroid.enums.SortType
import com.zenlalin.sunamiandroid.flow.main.payment_details.PaymentDetailsFragment
import com.zenlalin.sunamiandroid.flow.main.payment_history.PaymentHistoryFragment
import com.zenlalin.sunamiandroid.flow.main.profile.ProfileFragment
import com.zenlalin.sunamiandroid.flow.main.payment_history_filter.PaymentHistorySettingsFragment
import com.zenlalin.sunamiandroid.flow.main.payment_history_filter.filter.PaymentHistoryFilterFragment
import com.zenlalin.sunamiandroid.views.date_view.DateViewNew
import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** My profile, payment history with its filter. */
class ProfileTest : MainJobTest() {

    private fun openProfile(): View {
        signInToMain()
        drawer(R.id.navProfile)
        return shownProfile()
    }

    /**
     * The as? cast yields null while another screen is current, so the check stays false instead
     * of throwing until the profile shows a name.
     */
    private fun shownProfile(): View {
        settle { (screen as? ProfileFragment)?.view?.text(R.id.tvName)?.isNotBlank() == true }
        return screen!!.requireView()
    }

    @Test
    fun profileShowsTheEmployeeTheServerHolds() {
        val profile = openProfile()
        // A filled tvName does not mean tvBoss is filled too, so the boss is waited on before the
        // asserts.
        settle { profile.text(R.id.tvBoss).isNotBlank() }

        assertEquals("Amani Mushi", profile.text(R.id.tvName))
        assertEquals("agent@standin.test", profile.text(R.id.tvEmail))
        assertEquals("+255712000101", profile.text(R.id.tvPhone))
        assertEquals("Neema Kweka", profile.text(R.id.tvBoss))
        // The limit text is also the assert's message, so a failure shows what was displayed.
        assertTrue(profile.text(R.id.tvYourLimit), profile.text(R.id.tvYourLimit).endsWith("TZS"))
        // the agent has transactions and GetEmployeeRemittanceHistory
        assertEquals(View.VISIBLE, profile.findViewById<View>(R.id.bPaymentHistory).visibility)
    }

    @Test
    fun profileHidesPaymentHistoryFromAnEmployeeWithoutTransactions() {
        // the installer has GetEmployeeRemittanceHistory but no transactions; without GetCustomers the profile comes first
        signInToMain("installer@standin.test", "Install123@")
        val profile = shownProfile()

        assertEquals("Said Mrisho", profile.text(R.id.tvName))
        assertEquals(View.GONE, profile.findViewById<View>(R.id.bPaymentHistory).visibility)
    }

    @Test
    fun paymentHistoryListsTheServersPaymentsAndOpensOne() {
        openProfile().tap(R.id.bPaymentHistory)
        assertTrue(screen is PaymentHistoryFragment)
        val list = screen!!.requireView().findViewById<RecyclerView>(R.id.listRv)
        // All five payments are waited on before the list is counted or sorted.
        settle { list.rows().size == 5 }

        assertEquals(5, list.rows().size)

        // the sort tab orders the list: amount, descending (the newest first without it: 5000, 15000, 40000, ...)
        menu(R.id.action_menu_filter)
        sortBy("Amount", SortType.DESC)
        menu(R.id.action_menu_save)
        val sorted = screen!!.requireView().findViewById<RecyclerView>(R.id.listRv)
        // Two payments of 20000 both stay as rows; only digits are compared, so the currency and
        // any separators in tvAmount do not matter.
        val descending = listOf("40000", "20000", "20000", "15000", "5000")
        settle { screen is PaymentHistoryFragment && sorted.rows().map { it.text(R.id.tvAmount).filter(Char::isDigit) } == descending }
        assertEquals(descending, sorted.rows().map { it.text(R.id.tvAmount).filter(Char::isDigit) })

        // the payment-type filter (types from the server) reloads the list: one M-Pesa payment
        menu(R.id.action_menu_filter)
        // The payment types come from the server, so the spinner is waited on until it holds more
        // than one entry; first throws NoSuchElementException if no entry reads M-Pesa.
        val types = screen!!.child<PaymentHistoryFilterFragment>().requireView().findViewById<Spinner>(R.id.spPaymentTypes)
        settle { types.adapter.count > 1 }
        types.setSelection((0 until types.adapter.count).first { types.adapter.getItem(it).toString() == "M-Pesa" })
        settle()
        menu(R.id.action_menu_save)
        val filtered = screen!!.requireView().findViewById<RecyclerView>(R.id.listRv)
        settle { screen is PaymentHistoryFragment && filtered.rows().size == 1 }
        assertEquals(1, filtered.rows().size)

        filtered.rows().first().performClick()
        settle { screen is PaymentDetailsFragment }
        assertTrue(screen is PaymentDetailsFragment)
        val amount = screen!!.requireView().text(R.id.tvAmount)
        // The amount text is also the assert's message; the single M-Pesa payment's amount must
        // contain 40 and TZS.
        assertTrue(amount, amount.contains("40") && amount.contains("TZS"))
    }

    @Test
    fun paymentFilterRefusesFromAfterTo() {
        openProfile().tap(R.id.bPaymentHistory)
        val list = screen!!.requireView().findViewById<RecyclerView>(R.id.listRv)
        settle { list.rows().size == 5 }
        menu(R.id.action_menu_filter)
        assertTrue(screen is PaymentHistorySettingsFragment)
        val filter = screen!!.child<PaymentHistoryFilterFragment>().requireView()
        // From is 1 May 2025 and to is 31 March 2025, so the range is in the wrong order and must
        // be refused.
        assertFromAfterToIsRefused(filter, to = LocalDate.of(2025, 3, 31), from = LocalDate.of(2025, 5, 1))

        // a range before every payment leaves none: no_payments_found
        filter.findViewById<DateViewNew>(R.id.dvFrom).performClick()
        pickDate(2020, 0, 1)
        filter.findViewById<DateViewNew>(R.id.dvTo).performClick() // clears "to"
        settle() // a second tap right away is taken for a double tap and dropped
        filter.findViewById<DateViewNew>(R.id.dvTo).performClick()
        pickDate(2020, 0, 2)
        menu(R.id.action_menu_save)
        // Waits for the history screen to return with its llNoResults view visible before the
        // message is read.
        settle { screen is PaymentHistoryFragment && screen!!.requireView().findViewById<View>(R.id.llNoResults).visibility == View.VISIBLE }
        assertEquals(main.getString(R.string.no_payments_found), screen!!.requireView().text(R.id.tvNoResults))
    }
}

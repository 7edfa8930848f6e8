/*
 * Checks a customer card's product tab and the screens its buttons open: cash payment, crop
 * delivery and bonus code, each of which ends on VoucherCodeFragment showing the code the server
 * issued. Each test starts with openProductTab, which signs in, opens the card and waits for the
 * package to load. Server state is changed under its lock to set up a case, such as company
 * options or a removed package, and read under it to check what the app sent. assertCardAlone
 * checks that leaving a code screen returns to the card with no VoucherCodeFragment left.
 */
package com.zenlalin.sunamiandroid.jobs.main

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.zenlalin.sunamiandroid.R
import com.zenlalin.sunamiandroid.flow.main.bonus_code_generate.GenerateBonusCodeFragment
import com.zenlalin.sunamiandroid.flow.main.cash_payment.CashPaymentFragment
import com.zenlalin.sunamiandroid.flow.main.customer_card.CustomerCardFragment
import com.zenlalin.sunamiandroid.flow.main.voucher_code.VoucherCodeFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The product tab, cash payment, crop delivery, bonus code. */
class ProductTabTest : MainJobTest() {

    /**
     * The tab is returned only after tvPackageName is filled, so the product request has answered.
     */
    private fun openProductTab(name: String): View {
        signInToMain()
        val card = openCard(name)
        val tab = card.productTab()
        settle { tab.text(R.id.tvPackageName).isNotBlank() }
        return tab
    }

    /**
     * Passes only when the card is the current screen and no VoucherCodeFragment remains among the
     * fragment manager's fragments.
     */
    private fun assertCardAlone() {
        assertTrue(screen is CustomerCardFragment)
        assertTrue(main.supportFragmentManager.fragments.none { it is VoucherCodeFragment })
    }

    /**
     * The codes of one kind that the server issued, in the order its list holds them; the tests
     * call single() on it, so exactly one code of that kind must exist.
     */
    private fun codes(kind: String) = synchronized(server.state) { server.state.issuedCodes.filter { it.kind == kind }.map { it.code } }

    @Test
    fun productTabShowsThePackageAndItsDevices() {
        val tab = openProductTab("Juma Bakari")
        assertEquals("Home 3 lamps", tab.text(R.id.tvPackageName))
        assertEquals("3", tab.text(R.id.tvLampsQuantity))
        val devices = tab.findViewById<RecyclerView>(R.id.rvDevices)
        // The devices list fills after the tab, so the three rows are waited on before they are
        // counted.
        settle { devices.rows().size == 3 }
        assertEquals(3, devices.rows().size)

        // a pull to refresh whose product request fails stops its spinner
        synchronized(server.state) { server.state.packages.removeIf { it.id == "pkg-juma" } }
        val refresh = tab.findViewById<SwipeRefreshLayout>(R.id.swrCustomer)
        // Setting isRefreshing by hand does not call the refresh listener, so the private
        // mListener is read by reflection and called as a pull gesture would call it.
        refresh.isRefreshing = true
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(refresh)
            as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        // The error dialog shows once the failed request is handled; only then is the spinner
        // checked.
        settle { latestDialog()?.isShowing == true }
        assertFalse(refresh.isRefreshing)
    }

    @Test
    fun cashPaymentChecksTheAmountThenPaysAndShowsTheVoucher() {
        // a company that takes cash but no farmer loans offers the cash payment
        val company = synchronized(server.state) { server.state.company("company-1")!! }
        // The old options are kept so they can be put back at once; the change has to hold only
        // until the tab has shown bCashPayment.
        val options = company.options
        company.options = options + ("acceptFarmerLoanPayments" to false)
        val tab = openProductTab("Hassan Omari")
        settle { tab.findViewById<View>(R.id.bCashPayment).visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, tab.findViewById<View>(R.id.bCashPayment).visibility)
        company.options = options
        tab.tap(R.id.bCashPayment)
        assertTrue(screen is CashPaymentFragment)
        val pay = screen!!.requireView()

        // Each amount goes through the confirm dialog first; the dialog after it carries the
        // refusal and is dismissed, so the next try starts clean.
        fun payRefusedWith(amount: String, message: String) {
            pay.type(R.id.etMoney, amount)
            pay.tap(R.id.bAccept)
            latestDialog()!!.press(positive)
            assertEquals(message, latestDialog()?.message())
            latestDialog()!!.dismiss()
        }
        // 0.1 is refused at once; 190000 is tried only after tvYourLimit is shown, so the upper
        // check runs with the limit loaded.
        payRefusedWith("0.1", main.getString(R.string.cash_payment_is_too_small))
        settle { pay.text(R.id.tvYourLimit).isNotBlank() }
        payRefusedWith("190000", main.getString(R.string.cash_payment_too_big))
        // Neither refusal reached the server: no logged request holds payments/cash.
        assertTrue(synchronized(server.state) { server.state.requestLog.none { it.contains("payments/cash") } })

        pay.type(R.id.etMoney, "10000")
        pay.tap(R.id.bAccept)
        latestDialog()!!.press(positive)
        settle { screen is VoucherCodeFragment }
        assertEquals(codes("voucher").single(), screen!!.requireView().text(R.id.tvCode))
        // After the 10000 payment, the agent's debt in company-1 at the server must be 25000,
        // within 0.01.
        assertEquals(25000.0, synchronized(server.state) { server.state.user("user-agent")!!.membership("company-1")!!.currentDebt }, 0.01)

        // next leaves the voucher: the card alone is back
        screen!!.requireView().tap(R.id.bNext)
        assertCardAlone()
    }

    @Test
    fun cashPaymentWithTheEmployeeNotLoadedLeavesNoProgress() {
        val tab = openProductTab("Baraka Mwita")
        settle { tab.findViewById<View>(R.id.bCashPayment).visibility == View.VISIBLE }
        // Failing every request while the button is tapped leaves the payment screen without its
        // employee loaded; the error dialog is dismissed once the server answers again.
        server.failAll = true
        tab.tap(R.id.bCashPayment)
        settle { latestDialog()?.isShowing == true }
        server.failAll = false
        latestDialog()!!.dismiss()
        val pay = screen!!.requireView()
        pay.type(R.id.etMoney, "10000")
        pay.tap(R.id.bAccept)
        latestDialog()!!.press(positive)
        // Paying from that screen must not leave the shared progress view gProgress shown.
        assertEquals(View.GONE, main.findViewById<View>(R.id.gProgress).visibility)
    }

    @Test
    fun cropDeliveryIsRegisteredAndItsCodeShown() {
        val tab = openProductTab("Elia Mollel")
        settle { tab.findViewById<View>(R.id.bRegisterCrops).visibility == View.VISIBLE }
        tab.tap(R.id.bRegisterCrops)
        // Tapping bRegisterCrops first asks for confirmation with confirm_crops_deliver; pressing
        // positive is what sends the delivery.
        assertEquals(main.getString(R.string.confirm_crops_deliver), latestDialog()?.message())
        latestDialog()!!.press(positive)
        settle { screen is VoucherCodeFragment }
        assertEquals(codes("crops").single(), screen!!.requireView().text(R.id.tvCode))
        assertEquals(8, synchronized(server.state) { server.state.pkg("pkg-elia")!!.status })
    }

    @Test
    fun bonusCodeChecksDurationAndReasonThenShowsTheCode() {
        val tab = openProductTab("Grace Nyerere")
        settle { tab.findViewById<View>(R.id.bGenerateBonus).visibility == View.VISIBLE }
        tab.tap(R.id.bGenerateBonus)
        assertTrue(screen is GenerateBonusCodeFragment)
        val form = screen!!.requireView()

        // 2000 is refused with duration_error; with 30 the duration passes, so the reason check is
        // reached, and a reason of one space is refused with reason_error.
        form.type(R.id.etDuration, "2000")
        form.type(R.id.etMessage, "Good payer")
        form.tap(R.id.bNext)
        assertEquals(main.getString(R.string.duration_error), latestDialog()?.message())
        latestDialog()!!.dismiss()
        form.type(R.id.etDuration, "30")
        form.type(R.id.etMessage, " ")
        form.tap(R.id.bNext)
        assertEquals(main.getString(R.string.reason_error), latestDialog()?.message())
        latestDialog()!!.dismiss()
        // Neither refusal made the server issue a bonus code.
        assertTrue(codes("bonus").isEmpty())

        form.type(R.id.etMessage, "Good payer")
        form.tap(R.id.bNext)
        settle { screen is VoucherCodeFragment }
        assertEquals(codes("bonus").single(), screen!!.requireView().text(R.id.tvCode))

        // back leaves the code: the card alone is back
        main.onBackPressed()
        settle()
        assertCardAlone()
    }
}

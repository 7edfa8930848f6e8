/*
 * Lets the host close the cash payment screen or show an issued voucher code.
 */
package com.zenlalin.sunamiandroid.flow.main.cash_payment

interface CashPaymentCallback {
    fun closeCashPayment()
    fun showVoucherCode(code: String)
}

/*
 * Callback for passing a chosen payment to its handler.
 */
package com.zenlalin.sunamiandroid.flow.main.payment_history

import com.zenlalin.sunamiandroid.models.payment.Payment

interface PaymentSelectListener {
    fun onPaymentSelected(payment: Payment)
}

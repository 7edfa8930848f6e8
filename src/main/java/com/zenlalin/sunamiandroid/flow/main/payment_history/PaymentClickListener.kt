/*
 * Reports a tapped payment row to its adapter by list position.
 */
package com.zenlalin.sunamiandroid.flow.main.payment_history

interface PaymentClickListener {
        fun onPaymentClicked(position: Int)
}

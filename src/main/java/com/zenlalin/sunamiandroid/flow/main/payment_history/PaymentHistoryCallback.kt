/*
 * Lets the payment history screen ask its host to open other screens.
 */
package com.zenlalin.sunamiandroid.flow.main.payment_history

import com.zenlalin.sunamiandroid.models.payment.Payment

interface PaymentHistoryCallback {
        fun openEmployeePaymentFilter()
        fun openPaymentDetails(payment: Payment)
}

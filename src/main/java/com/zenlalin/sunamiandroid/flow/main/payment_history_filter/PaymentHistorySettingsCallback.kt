/*
 * Hook the settings fragment calls on its host to close the filter screen.
 */
package com.zenlalin.sunamiandroid.flow.main.payment_history_filter

interface PaymentHistorySettingsCallback {
    fun closePaymentSettingsFilter()
}

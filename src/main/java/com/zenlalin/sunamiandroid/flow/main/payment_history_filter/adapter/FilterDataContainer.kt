/*
 * Describes the filter tab: its title is read from resources once at construction, and each
 * newInstance call builds a new PaymentHistoryFilterFragment.
 */
package com.zenlalin.sunamiandroid.flow.main.payment_history_filter.adapter

import android.content.Context
import com.zenlalin.sunamiandroid.R
import com.zenlalin.sunamiandroid.flow.main.payment_history_filter.filter.PaymentHistoryFilterFragment

class FilterDataContainer(context: Context) : PaymentSettingsDataContainer() {

    override val title: String = context.getString(R.string.filter)

    override fun newInstance(): PaymentHistoryFilterFragment =
        PaymentHistoryFilterFragment.newInstance()
}

/*
 * Describes the sorting tab: its title is read from resources once at construction, and each
 * newInstance call builds a new PaymentHistorySortFragment.
 */
package com.zenlalin.sunamiandroid.flow.main.payment_history_filter.adapter

import android.content.Context
import com.zenlalin.sunamiandroid.R
import com.zenlalin.sunamiandroid.flow.main.payment_history_filter.sort.PaymentHistorySortFragment

class SortingDataContainer(context: Context) : PaymentSettingsDataContainer() {

    override val title: String = context.getString(R.string.sorting)

    override fun newInstance(): PaymentHistorySortFragment = PaymentHistorySortFragment.newInstance()
}

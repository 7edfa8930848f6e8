/*
 * Sealed base for pager tabs: each subclass gives a title and builds its page fragment.
 */
package com.zenlalin.sunamiandroid.flow.main.payment_history_filter.adapter

import androidx.fragment.app.Fragment

sealed class PaymentSettingsDataContainer {

    abstract val title: String

    abstract fun newInstance(): Fragment
}

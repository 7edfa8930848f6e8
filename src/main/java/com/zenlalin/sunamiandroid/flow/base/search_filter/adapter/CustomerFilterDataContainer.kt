/*
 * Describes one filter tab: its title and how to build its page for a view model key.
 */
package com.zenlalin.sunamiandroid.flow.base.search_filter.adapter

import androidx.fragment.app.Fragment

sealed class CustomerFilterDataContainer {

    abstract val title: String

    abstract fun newInstance(key: String?): Fragment
}

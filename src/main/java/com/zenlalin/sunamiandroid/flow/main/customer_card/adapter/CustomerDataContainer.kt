/*
 * Describes one page: how to build its fragment and its title.
 */
package com.zenlalin.sunamiandroid.flow.main.customer_card.adapter

import androidx.fragment.app.Fragment

sealed class CustomerDataContainer {
    abstract fun newInstance(id: String, forceLoad: Boolean): Fragment
    abstract fun getTitle(): String
}

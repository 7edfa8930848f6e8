/*
 * Gives the shared search screen its own view model key and a force-load flag, which it reads back
 * from the arguments that newInstance writes.
 */
package com.zenlalin.sunamiandroid.flow.main.search_customers

import android.os.Bundle
import com.zenlalin.sunamiandroid.flow.base.search.SearchFragment
import com.zenlalin.sunamiandroid.utils.MiscellaneousUtils

/**
 * Fragment to host the Customer SearchFragment
 */
class SearchCustomerFragment : SearchFragment() {

    override val viewModelKey: String = KEY

    /**
     * This is lazy, so the arguments are read only on first access. With no arguments, the null
     * comparison yields false.
     */
    override val forceLoad: Boolean by lazy {
        arguments?.getInt(EXTRA_FORCE_LOAD) == 1
    }

    companion object {

        private const val KEY = "customers_key"
        private val EXTRA_FORCE_LOAD = MiscellaneousUtils.getExtra("EXTRA_FORCE_LOAD")
        fun newInstance(force: Boolean = false) =
            SearchCustomerFragment().apply {
                arguments = Bundle().apply {
                    // The flag is stored as 1 or 0 to match the == 1 check in forceLoad.
                    putInt(EXTRA_FORCE_LOAD, if (force) 1 else 0)
                }
            }
    }
}

/*
 * Reuses the shared search screen for device linking, with a fixed title, the DEVICE_LINKING
 * search type and its own view model key. On first creation it shows a tutorial through the
 * optional callback and narrows the customer flag filter to customers waiting for installation.
 * After the base menu is built, the add-customer item is hidden. Force-loading works as in the
 * customer search: a 1/0 argument written by newInstance is compared with 1 on first access.
 */
package com.zenlalin.sunamiandroid.flow.main.search_device_linking

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import com.zenlalin.sunamiandroid.R
import com.zenlalin.sunamiandroid.enums.CustomerFlag
import com.zenlalin.sunamiandroid.flow.base.search.SearchFragment
import com.zenlalin.sunamiandroid.flow.base.search.SearchType
import com.zenlalin.sunamiandroid.getStringApp
import com.zenlalin.sunamiandroid.utils.MiscellaneousUtils

/**
 * Fragment to host the Device Linking Customer Search
 */
class SearchDeviceLinkingFragment : SearchFragment() {

    override val screenTitle: String =
        R.string.search_title.getStringApp()

    override val currentSearchType: SearchType = SearchType.DEVICE_LINKING

    override val viewModelKey: String = KEY

    override val forceLoad: Boolean by lazy {
        arguments?.getInt(EXTRA_FORCE_LOAD) == 1
    }

    override fun onFirstCreate() {
        super.onFirstCreate()
        // The callback may be null, and then no tutorial is shown.
        callback?.showTutorial(R.string.choose_customer_tutorial)
        // Clearing before adding leaves exactly one flag, so any flags already held by the view
        // model are dropped.
        viewModel.customerFlags.clear()
        viewModel.customerFlags.add(CustomerFlag.WAITING_FOR_INSTALLATION.toEnumItem())
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // The super call runs first, so the add item exists when it is looked up below.
        super.onCreateOptionsMenu(menu, inflater)
        // hide the add customer button
        menu.findItem(R.id.action_menu_add).isVisible = false
    }

    companion object {
        private const val KEY = "device_linking_key"
        private val EXTRA_FORCE_LOAD = MiscellaneousUtils.getExtra("EXTRA_FORCE_LOAD")
        fun newInstance(force: Boolean = false) =
            SearchDeviceLinkingFragment().apply {
                arguments = Bundle().apply {
                    putInt(EXTRA_FORCE_LOAD, if (force) 1 else 0)
                }
            }
    }
}

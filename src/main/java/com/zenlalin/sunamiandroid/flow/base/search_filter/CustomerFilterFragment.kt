/*
 * Shows a filter screen with two tabs over a SearchViewModel, selected by the key passed to
 * newInstance. The tab pages edit the view model's temporary fields. The save menu action checks
 * the rate bounds. If they pass, it copies every temporary value into the applied fields, sets
 * needToUpdate and asks the host's FilterCallback to close the screen. Back presses go to the
 * child pages before this fragment handles them.
 */
package com.zenlalin.sunamiandroid.flow.base.search_filter

import android.content.Context
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import com.zenlalin.sunamiandroid.R
import com.zenlalin.sunamiandroid.back_press_processor.BackPressProcessor
import com.zenlalin.sunamiandroid.getStringApp
import com.zenlalin.sunamiandroid.flow.base.BaseToolbarFragment
import com.zenlalin.sunamiandroid.flow.base.NotImplementedInterfaceException
import com.zenlalin.sunamiandroid.flow.base.search.SearchViewModel
import com.zenlalin.sunamiandroid.flow.base.search_filter.adapter.CustomerFilterVpAdapter
import com.zenlalin.sunamiandroid.utils.bothNotNull
import com.zenlalin.sunamiandroid.utils.MiscellaneousUtils
import kotlinx.android.synthetic.main.fragment_customer_filter.*

class CustomerFilterFragment : BaseToolbarFragment<SearchViewModel>(), BackPressProcessor {

    companion object {
        /**
         * With only two pages, a limit of one keeps both page fragments created while either tab
         * is shown.
         */
        private const val SCREEN_OFFSET = 1
        private val EXTRA_KEY = MiscellaneousUtils.getExtra("EXTRA_KEY")

        fun newInstance(key: String?) = CustomerFilterFragment().apply {
            arguments = Bundle().also {
                it.putString(EXTRA_KEY, key)
            }
        }


    }

    override val isFragmentViewModelScope = false

    override val viewModelClass: Class<SearchViewModel> = SearchViewModel::class.java

    override val screenTitle: String = getStringApp(R.string.search_filter)
    override val layoutId = R.layout.fragment_customer_filter

    override val observeLiveData: SearchViewModel.() -> Unit = {}

    private var callback: FilterCallback? = null

    // Bundle.getString returns the "" default when the argument is absent or null, so the key is
    // never null; the same key is passed on to both pages.
    override val viewModelKey by lazy {
        arguments?.getString(EXTRA_KEY, "").orEmpty()
    }

    // Uses context!!, so it must first be read after onAttach; initPager reads it from
    // onViewCreated.
    private val vpAdapter by lazy {
        CustomerFilterVpAdapter(context!!, childFragmentManager, viewModelKey)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        setHasOptionsMenu(true)
        // The parent fragment is checked before the hosting context, and the first one
        // implementing FilterCallback wins; if neither does, attaching fails with an exception.
        callback =
            listOf(parentFragment, context).find { it is FilterCallback } as? FilterCallback
                ?: throw NotImplementedInterfaceException(FilterCallback::class.java)
    }

    override fun onDetach() {
        // Cleared so that a save finishing after detach does not call into a host that is gone;
        // processSaving calls it with ?.
        callback = null
        super.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initPager()
    }

    private fun initPager() {
        vpFragments.adapter = vpAdapter
        vpFragments.offscreenPageLimit = SCREEN_OFFSET
        tlFragments.setupWithViewPager(vpFragments)
    }

    // The pages get the back press first, so an open employee search closes before the filter.
    override fun onBackPressed() =
        childFragmentManager.fragments.filterIsInstance<BackPressProcessor>().any { it.onBackPressed() }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Clears items added by the host before inflating this screen's menu, so only this menu's
        // items show.
        menu.clear()
        inflater.inflate(R.menu.menu_view_list, menu)

        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        invokeIfCanAccepted {
            when (item.itemId) {

                R.id.action_menu_save -> {
                    // save
                    saveFilter()
                }
            }
        }
        // Returns the superclass result whether or not the save branch ran.
        return super.onOptionsItemSelected(item)
    }

    // The checks run in order and stop at the first failure. For example, min 120 with max 50
    // shows the min-rate alert. Min 80 with max 50 fails only the third check and shows the range
    // alert. In every failing case nothing is copied and the screen stays open.
    private fun saveFilter() {
        viewModel.run {
            val minRateTemp = minRateTemp
            val maxRateTemp = maxRateTemp
            if (minRateTemp != null && (minRateTemp > 100)) {
                showAlert(getString(R.string.payment_min_rate_error))
            } else if (maxRateTemp != null && (maxRateTemp > 100)) {
                showAlert(getString(R.string.payment_max_rate_error))
            } else if (minRateTemp.bothNotNull(maxRateTemp) && minRateTemp!! > maxRateTemp!!) {
                showAlert(getString(R.string.payment_rate_error))
            } else {
                processSaving()
            }
        }
    }

    // The lists are cleared and refilled instead of reassigned, so the applied list objects keep
    // their identity and take the temporary contents. needToUpdate is set only after all fields
    // are copied, and the filter closes last.
    private fun processSaving() {
        viewModel.run {
            employee = employeeTemp
            minRate = minRateTemp
            maxRate = maxRateTemp
            customerFlags.clear()
            customerFlags.addAll(customerFlagsTemp)
            customerStatuses.clear()
            customerStatuses.addAll(customerStatusesTemp)
            productStatuses.clear()
            productStatuses.addAll(productStatusesTemp)
            sortBy = sortByTemp
            sortType = sortTypeTemp
            fromDate = fromDateTemp
            toDate = toDateTemp
            excludeSnoozed = excludeSnoozedTemp
            needToUpdate = true
        }
        callback?.closeFilter()
    }


}

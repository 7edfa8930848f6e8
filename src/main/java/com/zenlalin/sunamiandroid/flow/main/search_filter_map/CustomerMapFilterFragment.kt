/*
 * Shows the customer map filter as tabbed pager pages. On save, it checks the rate bounds and
 * copies each pending Temp value into the matching filter field of a CustomerMapViewModel. The
 * view model is found by a key passed in the arguments, and the pager adapter is given the same
 * key. A successful save sets needToUpdate and asks the FilterCallback to close the filter. That
 * callback is taken from the parent fragment, or else from the host context, when the fragment
 * attaches. Back presses reach the pages first.
 */
package com.zenlalin.sunamiandroid.flow.main.search_filter_map

import android.content.Context
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import com.zenlalin.sunamiandroid.R
import com.zenlalin.sunamiandroid.back_press_processor.BackPressProcessor
import com.zenlalin.sunamiandroid.flow.base.BaseToolbarFragment
import com.zenlalin.sunamiandroid.flow.base.search.SearchViewModel
import com.zenlalin.sunamiandroid.flow.base.search_filter.FilterCallback
import com.zenlalin.sunamiandroid.flow.main.customers_map.CustomerMapViewModel
import com.zenlalin.sunamiandroid.flow.main.search_filter_map.adapter.CustomerMapFilterVpAdapter
import com.zenlalin.sunamiandroid.getStringApp
import com.zenlalin.sunamiandroid.utils.MiscellaneousUtils
import com.zenlalin.sunamiandroid.utils.bothNotNull
import kotlinx.android.synthetic.main.fragment_customer_filter.*

class CustomerMapFilterFragment : BaseToolbarFragment<CustomerMapViewModel>(), BackPressProcessor {

    companion object {
        /**
         * Keeps one page on each side of the current one alive while swiping.
         */
        private const val SCREEN_OFFSET = 1
        /**
         * Key used to pass the corresponding main view model instance key.
         */
        private val EXTRA_KEY = MiscellaneousUtils.getExtra("EXTRA_KEY")

        /**
         * The key may be null. Bundle.getString with a default then returns "", so viewModelKey
         * becomes an empty string.
         */
        fun newInstance(key: String?): CustomerMapFilterFragment {
            val fragment = CustomerMapFilterFragment()
            val bundle = Bundle()
            bundle.putString(EXTRA_KEY, key)
            fragment.arguments = bundle
            return fragment
        }
    }

    override val viewModelKey: String by lazy {
        arguments?.getString(EXTRA_KEY, "") ?: ""
    }

    override val isFragmentViewModelScope: Boolean = false

    override val screenTitle: String =
        R.string.search_filter.getStringApp()

    override val viewModelClass: Class<CustomerMapViewModel> = CustomerMapViewModel::class.java
    override val layoutId: Int = R.layout.fragment_customer_filter
    // Nothing is observed here. This screen reads view model fields only when saving.
    override val observeLiveData: CustomerMapViewModel.() -> Unit = { }

    private val vpAdapter by lazy {
        // context!! requires the adapter's first use to come after attach. initPager, called from
        // onViewCreated, meets that.
        CustomerMapFilterVpAdapter(context!!, childFragmentManager, viewModelKey)
    }

    // Set in onAttach and cleared in onDetach, so no host reference outlives the attachment.
    private var callback: FilterCallback? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Without this call, onCreateOptionsMenu is not invoked and the save item never appears.
        setHasOptionsMenu(true)
        callback = getCallback<FilterCallback>()
    }

    override fun onDetach() {
        callback = null
        super.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initPager()
    }

    /**
     * Sets the view pager adapter and links the tabs to the view pager
     */
    private fun initPager() {
        vpFragments.adapter = vpAdapter

        vpFragments.offscreenPageLimit = SCREEN_OFFSET
        tlFragments.setupWithViewPager(vpFragments)
    }

    // The pages get the back press first, so an open employee search closes before the filter.
    override fun onBackPressed() =
        childFragmentManager.fragments.filterIsInstance<BackPressProcessor>().any { it.onBackPressed() }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Clearing drops any items already in the menu before the list menu, which holds the save
        // item, is inflated.
        menu.clear()
        inflater.inflate(R.menu.menu_view_list, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Saving runs only inside invokeIfCanAccepted, but the item is passed to super either way.
        invokeIfCanAccepted {
            when (item.itemId) {
                R.id.action_menu_save -> {
                    saveFilter()
                }
            }
        }

        return super.onOptionsItemSelected(item)
    }

    // The checks run in order and the first match wins. For example, min 120 fails the min check.
    // Min 30 with max 20 fails the range check. Min 20 with max null saves.
    fun saveFilter() {
        val minRateTemp = viewModel.minRateTemp
        val maxRateTemp = viewModel.maxRateTemp
        when {
            minRateTemp != null && minRateTemp > 100 -> {
                showAlert(getString(R.string.payment_min_rate_error))
            }
            maxRateTemp != null && maxRateTemp > 100 -> {
                showAlert(getString(R.string.payment_max_rate_error))
            }
            // The !! assertions rely on bothNotNull having just confirmed that both values are
            // set.
            minRateTemp.bothNotNull(maxRateTemp)
                    && minRateTemp!! > maxRateTemp!! ->
                showAlert(getString(R.string.payment_rate_error))
            else -> processSaving()
        }
    }

    private fun processSaving() {
        viewModel.employee = viewModel.employeeTemp
        viewModel.minRate = viewModel.minRateTemp
        viewModel.maxRate = viewModel.maxRateTemp

        // The lists are cleared and refilled rather than reassigned, so the live list objects stay
        // the same while taking the temp contents.
        viewModel.customerFlags.clear()
        viewModel.customerFlags.addAll(viewModel.customerFlagsTemp)

        viewModel.customerStatuses.clear()
        viewModel.customerStatuses.addAll(viewModel.customerStatusesTemp)

        viewModel.productStatuses.clear()
        viewModel.productStatuses.addAll(viewModel.productStatusesTemp)

        viewModel.sortBy = viewModel.sortByTemp
        viewModel.sortType = viewModel.sortTypeTemp
        viewModel.fromDate = viewModel.fromDateTemp
        viewModel.toDate = viewModel.toDateTemp
        viewModel.excludeSnoozed = viewModel.excludeSnoozedTemp

        // The flag is set only after every field has been copied, and the filter is closed last.
        viewModel.needToUpdate = true
        callback?.closeFilter()
    }

    // The parent fragment is asked before the host context
    private inline fun <reified T> getCallback(): T? = (parentFragment as? T) ?: (context as? T)
}

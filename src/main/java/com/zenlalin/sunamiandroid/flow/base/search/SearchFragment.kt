/*
 * Shows a searchable list of short customer records, backed by a SearchViewModel built for a given
 * SearchType. The base list fragment inflates the layout and delivers results to dataUpdated, and
 * the view references are bound in onCreateView. Search-bar text changes and customer taps go to
 * the view model, and its LiveData answers come back through observeLiveData. A loaded customer id
 * is handed to the host SearchCallback, which onAttach requires. onResume decides from view model
 * flags whether to reload or just redraw cached rows. Filter menu items open or clear filters
 * through the host, and back presses first drop the search focus.
 */
package com.zenlalin.sunamiandroid.flow.base.search

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.arlib.floatingsearchview.FloatingSearchView
import com.zenlalin.sunamiandroid.R
import com.zenlalin.sunamiandroid.getStringApp
import com.zenlalin.sunamiandroid.back_press_processor.BackPressProcessor
import com.zenlalin.sunamiandroid.flow.base.NotImplementedInterfaceException
import com.zenlalin.sunamiandroid.flow.base.adapters.BaseRecyclerViewAdapter
import com.zenlalin.sunamiandroid.flow.base.list_fragment.BaseListFragment
import com.zenlalin.sunamiandroid.models.customer_short.CustomerShort
import com.zenlalin.sunamiandroid.no_network.CSFragmentBroadcastReceiver
import com.zenlalin.sunamiandroid.no_network.CustomerSyncBroadcastReceiver
import com.zenlalin.sunamiandroid.utils.observeAndClear
import com.zenlalin.sunamiandroid.utils.showAlertDialog
import com.zenlalin.sunamiandroid.utils.Logger
import kotlinx.android.synthetic.main.fragment_search.view.*

open class SearchFragment : BaseListFragment<CustomerShort, SearchViewModel>(), FloatingSearchView.OnMenuItemClickListener,
    FloatingSearchView.OnQueryChangeListener,
    CustomerSelectListener,
    BackPressProcessor,
    FloatingSearchView.OnFocusChangeListener,
    CustomerSyncBroadcastReceiver.CustomerSyncBroadcastReceiverCallback {

    companion object {
        const val TAG = "SearchFragment"
    }

    // Set in onAttach and cleared in onDetach; every use is a safe call, so nothing reaches the
    // host while detached.
    protected var callback: SearchCallback? = null

    override val noResultsText: Int
        get() = R.string.no_results

    override fun needSetNoResultText(): Boolean = true
    // Feeds both the view model factory and openCustomerToProcess, so a subclass override changes
    // both.
    protected open val currentSearchType: SearchType = SearchType.CUSTOMERS
    // When true, a first creation with no saved state marks the data obsolete, so the next
    // onResume loads it.
    open protected val forceLoad: Boolean = false
    // Set by onFocus and reset 500 ms after focus clears; onBackPressed reads it.
    private var isSearchFocused: Boolean = false

    override val isFragmentViewModelScope: Boolean = false

    // Being lazy, this reads currentSearchType on first use rather than during construction,
    // before a subclass override would be initialized.
    override val viewModelFactory: ViewModelProvider.Factory by lazy {
        SearchViewModelFactory(currentSearchType)
    }

    // These four are assigned in onCreateView from the inflated layout; reading them earlier
    // throws UninitializedPropertyAccessException.
    override lateinit var refreshLayout: SwipeRefreshLayout
    override lateinit var vNoResults: View
    override lateinit var textViewNoResults: TextView
    override lateinit var listRv: RecyclerView

    override val screenTitle: String = getStringApp(R.string.search)
    override val viewModelClass: Class<SearchViewModel> = SearchViewModel::class.java
    override val layoutId: Int = R.layout.fragment_search
    // Runs with the view model as receiver, so bare names are its members and this@SearchFragment
    // reaches the fragment's.
    override val observeLiveData: SearchViewModel.() -> Unit = {
        isSearchLoadingLiveData.observeAndClear(viewLifecycleOwner) { isLoading ->
            if (isLoading) {
                // Only the true case is handled; the progress is hidden in dataUpdated once
                // results arrive.
                requireView().flSearch.showProgress()
            }
        }
        customerLoadLiveData.observeAndClear(viewLifecycleOwner) { customerId ->
            val productSectionAllowed = this@SearchFragment.viewModel.customerInfoHolder.isProductSectionAllowed
            this@SearchFragment.callback?.openCustomerToProcess(
                customerId,
                this@SearchFragment.currentSearchType,
                productSectionAllowed
            )
        }

        customerEnumsLiveData.observe(viewLifecycleOwner) {
            // Inside this lambda hashCode resolves to the SearchViewModel receiver, not the
            // fragment.
            Logger.e(TAG, hashCode().toString())
        }

        offlineCustomerLiveData.observeAndClear(viewLifecycleOwner) { customer ->
            adapter.updateItemIfExist(customer)
        }
    }
    // Lazy because requireContext needs an attached fragment; the fragment itself receives row
    // selections.
    override val adapter: BaseRecyclerViewAdapter<CustomerShort, *> by lazy {
        CustomerAdapter(requireContext(), this)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        setHasOptionsMenu(true)
        // A parent fragment takes precedence over the activity; if neither implements
        // SearchCallback, attaching fails.
        callback = parentFragment as? SearchCallback ?: context as? SearchCallback
        if (callback == null) throw NotImplementedInterfaceException(SearchCallback::class.java)
    }

    override fun onDetach() {
        callback = null
        super.onDetach()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The !! throws if the base class returns no view.
        val view = super.onCreateView(inflater, container, savedInstanceState)!!
        refreshLayout = view.srLayout
        vNoResults = view.llNoResults
        textViewNoResults = view.tvNoResults
        listRv = view.rvList
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initSearch()
        // Only on first creation, so recreating from saved state does not force a reload.
        if (savedInstanceState == null) {
            if (forceLoad) {
                viewModel.dataObsolete = true
            }
        }

        CSFragmentBroadcastReceiver(this, this)
    }

    override fun onStop() {
        // Closes the search menu without animation before the fragment stops.
        requireView().flSearch.closeMenu(false)
        super.onStop()
    }

    override fun onResume() {
        super.onResume()
        // With needToUpdate false but needToUpdateCustomerLiveData true, no load happens and
        // refreshList redraws the cached values.
        if (viewModel.dataObsolete) {
            loadData()
        }
        if (viewModel.needToUpdate) {
            viewModel.needToUpdate = false
            viewModel.needToUpdateCustomerLiveData.value = false
            loadData()
        } else if (viewModel.needToUpdateCustomerLiveData.value == true) {
            viewModel.needToUpdateCustomerLiveData.value = false
            refreshList()
        }
        requireView().flSearch.clearSuggestions()
    }

    // Redraws from viewModel.values without loading; with 12 cached rows, positions 0 to 11 are
    // marked changed.
    private fun refreshList() {
        adapter.clear()
        adapter.addAll(viewModel.values)
        adapter.notifyItemRangeChanged(0, adapter.size)
    }

    private fun initSearch() {
        // Restores the query kept in the view model, so the text survives view recreation.
        requireView().flSearch.setSearchText(viewModel.searchQuery)
        requireView().flSearch.setOnMenuItemClickListener(this)
        requireView().flSearch.setOnQueryChangeListener(this)
        requireView().flSearch.setOnFocusChangeListener(this)
    }


    // Each text change goes straight to the view model with no delay here.
    override fun onSearchTextChanged(oldQuery: String, newQuery: String) {
        requestNewSearch(newQuery)
    }

    // Only the filter item is handled from the search bar menu; other ids are ignored.
    override fun onActionMenuItemSelected(item: MenuItem) {
        when (item.itemId) {
            R.id.action_menu_filter -> openFilter()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Clearing first stops repeated calls from stacking duplicate items.
        menu.clear()
        inflater.inflate(R.menu.menu_add, menu)
        // The cancel-filter item shows only while a filter is active.
        menu.findItem(R.id.action_menu_filter_cancel).isVisible =
            viewModel.isFilterActive()
        menu.findItem(R.id.action_menu_add).isVisible = false
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Actions run only when invokeIfCanAccepted allows them; the result always comes from
        // super, handled or not.
        invokeIfCanAccepted {
            when (item.itemId) {
                R.id.action_menu_add -> {
                    openAddNewCustomer()
                }
                R.id.action_menu_filter -> {
                    openFilter()
                }
                R.id.action_menu_filter_cancel -> {
                    askAboutFilterClear()
                }
            }
        }
        return super.onOptionsItemSelected(item)
    }

    private fun requestNewSearch(query: String) {
        viewModel.requestNewSearch(query)
    }

    override fun onCustomerSelected(id: String) {
        invokeIfCanAccepted {
            viewModel.loadCustomer(id)
        }
    }

    // Clearing dataObsolete after the update stops the next onResume from reloading.
    override fun dataUpdated(newData: List<CustomerShort>) {
        requireView().flSearch.hideProgress()
        super.dataUpdated(newData)
        viewModel.dataObsolete = false
    }


    internal fun openFilter() {
        // Hands this fragment's viewModelKey to the host.
        callback?.openFilter(viewModelKey)
    }

    internal fun openAddNewCustomer() {
        callback?.openAddNewCustomer()
    }

    // Only the yes button clears the filter; no has no action.
    internal fun askAboutFilterClear() {
        val confirmDialogMessage: String = getString(R.string.clear_filter)
        showAlertDialog(
            null,
            confirmDialogMessage,
            false,
            R.string.yes,
            { cancelFilter() },
            R.string.no
        )
    }

    // Data is cleared and the menu rebuilt so the cancel item hides, then an unfiltered load
    // starts.
    private fun cancelFilter() {
        viewModel.clearData()
        updateFilterMenu()
        viewModel.loadData()
    }

    private fun updateFilterMenu() {
        // Invalidating makes onCreateOptionsMenu run again and re-check isFilterActive.
        activity?.invalidateOptionsMenu()
    }

    // Returning true consumes the press, so the first press only drops focus and the screen stays.
    override fun onBackPressed(): Boolean {
        if (isSearchFocused) {
            requireView().flSearch.clearSearchFocus()
            return true
        } else {
            return false
        }
    }

    // For 500 ms after focus clears, onBackPressed still returns true and consumes a press.
    override fun onFocusCleared() {
        Handler().postDelayed({
            isSearchFocused = false
        }, 500)
    }

    override fun onFocus() {
        isSearchFocused = true
    }

    // Passes the synced customer id to the view model.
    override fun onCustomerSync(customerId: String) {
        viewModel.processCreatedCustomer(customerId)
    }


}

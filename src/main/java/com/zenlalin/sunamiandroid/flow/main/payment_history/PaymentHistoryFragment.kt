/*
 * Shows a searchable, filterable list of payments, with data supplied by PaymentHistoryViewModel
 * through BaseListFragment. The host screen, found at attach time, must implement
 * PaymentHistoryCallback, and the filter and details actions go through it. Each search text
 * change goes to the view model; its loading flag shows the search progress, and dataUpdated hides
 * it. The filter menu opens the host's filter screen, and the cancel item clears and reloads the
 * view model's data after a yes/no dialog. A tap on a row in EmployeePaymentAdapter comes back
 * through onPaymentSelected, which asks the host to open that payment's details.
 */
package com.zenlalin.sunamiandroid.flow.main.payment_history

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
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.arlib.floatingsearchview.FloatingSearchView
import com.zenlalin.sunamiandroid.R
import com.zenlalin.sunamiandroid.getStringApp
import com.zenlalin.sunamiandroid.back_press_processor.BackPressProcessor
import com.zenlalin.sunamiandroid.dependency_injection.AppKodeinAwareDelegate
import com.zenlalin.sunamiandroid.flow.base.NotImplementedInterfaceException
import com.zenlalin.sunamiandroid.flow.base.adapters.BaseRecyclerViewAdapter
import com.zenlalin.sunamiandroid.flow.base.list_fragment.BaseListFragment
import com.zenlalin.sunamiandroid.models.payment.Payment
import com.zenlalin.sunamiandroid.utils.Logger
import com.zenlalin.sunamiandroid.utils.observeAndClear
import com.zenlalin.sunamiandroid.utils.showAlertDialog
import kotlinx.android.synthetic.main.fragment_payment_list.*
import org.kodein.di.KodeinAware

class PaymentHistoryFragment : BaseListFragment<Payment, PaymentHistoryViewModel>(), FloatingSearchView.OnMenuItemClickListener,
        FloatingSearchView.OnQueryChangeListener, BackPressProcessor, FloatingSearchView.OnFocusChangeListener,
        PaymentSelectListener, KodeinAware by AppKodeinAwareDelegate {

        companion object {
                /**
                 * Arguments are set to an empty Bundle.
                 */
                fun newInstance() = PaymentHistoryFragment().apply { arguments = Bundle() }
        }

        private var isSearchFocused = false
        private var callback: PaymentHistoryCallback? = null

        override lateinit var listRv: RecyclerView
        override lateinit var refreshLayout: SwipeRefreshLayout
        override lateinit var textViewNoResults: TextView
        override lateinit var vNoResults: View

        /**
         * Resolved once, when the fragment instance is constructed.
         */
        override val screenTitle = getStringApp(R.string.payment_history)

        override val noResultsText: Int
                get() = R.string.no_payments_found

        override fun needSetNoResultText() = true

        override val layoutId = R.layout.fragment_payment_list

        /**
         * Lazy because context is only available after attach. Passing this as the listener routes
         * row taps to onPaymentSelected.
         */
        override val adapter: BaseRecyclerViewAdapter<Payment, *> by lazy { EmployeePaymentAdapter(context!!, this) }

        override val viewModelClass = PaymentHistoryViewModel::class.java

        override val isFragmentViewModelScope = false


        override val observeLiveData: (PaymentHistoryViewModel.() -> Unit) = {
                isSearchLoadingLiveData.observeAndClear(viewLifecycleOwner){ if (it) flSearch.showProgress() }
                paymentTypesLiveData.observe(viewLifecycleOwner){
                        Logger.e("PaymentHistoryFragment",hashCode().toString())
                }
        }

        override fun onAttach(context: Context) {
                super.onAttach(context)
                // Without this, onCreateOptionsMenu and onOptionsItemSelected are not called for
                // this fragment.
                setHasOptionsMenu(true)
                // The callback is taken from the parent fragment or, failing that, from the host context
                callback = arrayOf(parentFragment, context).firstOrNull { it is PaymentHistoryCallback } as? PaymentHistoryCallback
                        ?: throw NotImplementedInterfaceException(PaymentHistoryCallback::class.java)
        }

    override fun onDetach() {
        // Once the callback is cleared, openFilter and onPaymentSelected do nothing, because both
        // use a safe call.
        callback = null
        super.onDetach()
    }

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
                val view = super.onCreateView(inflater, container, savedInstanceState)
                // The four lateinit overrides are assigned here from the inflated layout. Reading
                // any of them before onCreateView has run would throw
                // UninitializedPropertyAccessException.
                refreshLayout = view!!.findViewById(R.id.srLayout)
                vNoResults = view.findViewById(R.id.llNoResults)
                textViewNoResults = view.findViewById(R.id.tvNoResults)
                listRv = view.findViewById(R.id.listRv)
                return view
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
                super.onViewCreated(view, savedInstanceState)
                initSearch()
                // A reload is requested only for a fresh view with no saved state. onResume
                // performs that load once and resets the flag, so a restored view keeps its
                // existing data.
                if (savedInstanceState == null) viewModel.needToUpdate = true
        }

        override fun onStop() {
                flSearch.closeMenu(false)
                super.onStop()
        }

        override fun onResume() {
                super.onResume()
                if (viewModel.needToUpdate) {
                        viewModel.needToUpdate = false
                        viewModel.loadData()
                }
                flSearch.clearSuggestions()
        }

        private fun refreshList() {
                with(adapter) {
                        clear()
                        addAll(viewModel.values)
                        notifyItemRangeChanged(0, size - 1)
                }
        }

        private fun initSearch() {
                // Puts the view model's query back into the search box, so the text comes back
                // whenever the view is recreated.
                flSearch.setSearchText(viewModel.searchQuery)
                flSearch.setOnMenuItemClickListener(this)
                flSearch.setOnQueryChangeListener(this)
                flSearch.setOnFocusChangeListener(this)
        }

        /**
         * Each keystroke forwards the full new query straight to the view model. Nothing here
         * debounces or compares it with the old query.
         */
        override fun onSearchTextChanged(oldQuery: String, newQuery: String) {
                requestNewSearch(newQuery)
        }

        override fun onActionMenuItemSelected(item: MenuItem) {
                // Only the filter item is handled; any other action item in the search view is
                // ignored.
                when {
                        item.itemId == R.id.action_menu_filter -> openFilter()
                }
        }

        override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
                // Clearing first keeps items from being added twice when invalidateOptionsMenu
                // rebuilds the menu.
                menu.clear()
                inflater.inflate(R.menu.menu_payment_history, menu)
                // The cancel item appears only while a filter is active. It is checked again on
                // every rebuild triggered by updateFilterMenu.
                menu.findItem(R.id.action_menu_filter_cancel).isVisible = viewModel.isFilterActive()
                super.onCreateOptionsMenu(menu, inflater)
        }

        override fun onOptionsItemSelected(item: MenuItem): Boolean {
                invokeIfCanAccepted {
                        when (item.itemId) {
                                R.id.action_menu_filter -> openFilter()
                                R.id.action_menu_filter_cancel -> askAboutFilterClear()
                        }
                }
                // The base result is returned whether or not one of the two items matched.
                return super.onOptionsItemSelected(item)
        }

        private fun requestNewSearch(query: String) {
                viewModel.requestNewSearch(query)
        }

        override fun dataUpdated(newData: List<Payment>) {
                flSearch.hideProgress()
                super.dataUpdated(newData)
        }

        private fun openFilter() {
                callback?.openEmployeePaymentFilter()
        }


        /**
         * While the search box has focus, a back press only clears the focus and is consumed.
         * Otherwise false leaves the press to other handling.
         */
        override fun onBackPressed(): Boolean {
                if (isSearchFocused) {
                        flSearch.clearSearchFocus()
                        return true
                }
                return false
        }

        override fun onFocusCleared() {
                // The flag stays true for 500 ms after focus clears, so a back press in that
                // window is still consumed here.
                Handler().postDelayed({ isSearchFocused = false }, 500)
        }

        override fun onFocus() {
                isSearchFocused = true
        }

        private fun askAboutFilterClear() {
                showAlertDialog(message = getString(R.string.clear_filter), cancelable = true, positiveButtonRes = R.string.yes,
                        onPositiveAction = { cancelFilter() }, negativeButtonRes = R.string.no)
        }

        private fun cancelFilter() {
                // The data is cleared before the menu is invalidated, so the rebuilt menu's
                // isFilterActive check runs against the cleared state. Then the data is loaded
                // again.
                viewModel.clearData()
                updateFilterMenu()
                viewModel.loadData()
        }

        private fun updateFilterMenu() {
                activity?.invalidateOptionsMenu()
        }

        override fun onPaymentSelected(payment: Payment) {
                // The details screen opens only if invokeIfCanAccepted runs the block and a
                // callback is still attached.
                invokeIfCanAccepted { callback?.openPaymentDetails(payment) }
        }

}

/*
 * Shows a toolbar screen with a tabbed pager that holds the filter and sort pages. It uses
 * PaymentHistoryViewModel with isFragmentViewModelScope off. When the save menu item is handled,
 * saveFilter copies the view model's temporary fields into the applied ones, raises needToUpdate
 * and asks the callback to close the screen. The callback is resolved in onAttach and cleared in
 * onDetach, so a save only reaches the host while the fragment is attached.
 */
package com.zenlalin.sunamiandroid.flow.main.payment_history_filter

import android.content.Context
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import com.zenlalin.sunamiandroid.R
import com.zenlalin.sunamiandroid.flow.base.BaseToolbarFragment
import com.zenlalin.sunamiandroid.flow.base.NotImplementedInterfaceException
import com.zenlalin.sunamiandroid.flow.main.payment_history.PaymentHistoryViewModel
import com.zenlalin.sunamiandroid.flow.main.payment_history_filter.adapter.PaymentHistorySettingAdapter
import com.zenlalin.sunamiandroid.getStringApp
import kotlinx.android.synthetic.main.fragment_notes_settings.*

class PaymentHistorySettingsFragment :
    BaseToolbarFragment<PaymentHistoryViewModel>() {

    override val isFragmentViewModelScope: Boolean = false

    override val screenTitle: String = getStringApp(R.string.payments_filter)

    override val viewModelClass: Class<PaymentHistoryViewModel> = PaymentHistoryViewModel::class.java

    override val layoutId: Int = R.layout.fragment_notes_settings

    override val observeLiveData: PaymentHistoryViewModel.() -> Unit = {}

    // Built lazily on first use in initPager, when context is set; the child fragment manager
    // makes the page fragments children of this fragment.
    private val vpAdapter by lazy {
        PaymentHistorySettingAdapter(this.context!!, childFragmentManager)
    }

    private var callback: PaymentHistorySettingsCallback? = null

    // Runs before any view exists and fails fast with NotImplementedInterfaceException if neither
    // the parent fragment nor the context implements the callback.
    override fun onAttach(context: Context) {
        super.onAttach(context)
        setHasOptionsMenu(true)
        // The parent fragment takes precedence over the host context
        callback = arrayOf(parentFragment, context)
            .firstOrNull { it is PaymentHistorySettingsCallback } as? PaymentHistorySettingsCallback
            ?: throw NotImplementedInterfaceException(PaymentHistorySettingsCallback::class.java)
    }

    override fun onDetach() {
        callback = null
        super.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initPager()
    }

    private fun initPager() {
        vpFragments.adapter = vpAdapter
        // Keeps one page on each side alive, so with two tabs both pages stay created while
        // swiping.
        vpFragments.offscreenPageLimit = SCREEN_OFFSET
        tlFragments.setupWithViewPager(vpFragments)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Clearing first removes items others added, leaving only this screen's menu.
        menu.clear()
        inflater.inflate(R.menu.menu_view_list, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Save runs only inside invokeIfCanAccepted, but the item is always passed on to the base
        // class.
        invokeIfCanAccepted {
            if (item.itemId == R.id.action_menu_save) {
                saveFilter()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    // Every applied field takes its temporary value in one pass, so filter and sort settings
    // change together.
    private fun saveFilter() = viewModel.run {
        fromDate = fromDateTemp
        toDate = toDateTemp
        paymentType = paymentTypeTemp
        employeePaymentType = employeePaymentTypeTemp
        sortBy = sortByTemp
        sortType = sortTypeTemp
        needToUpdate = true

        // After onDetach the callback is null, and the close request is skipped.
        callback?.closePaymentSettingsFilter()
    }

    companion object {
        private const val SCREEN_OFFSET = 1

        fun newInstance() = PaymentHistorySettingsFragment().apply {
            arguments = Bundle()
        }
    }
}

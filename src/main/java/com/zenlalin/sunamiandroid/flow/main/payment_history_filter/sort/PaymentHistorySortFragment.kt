/*
 * Lets the user choose a sort field and a sort direction for the payment list through two
 * spinners, storing each choice in the temporary sort fields of PaymentHistoryViewModel. The view
 * model is not fragment-scoped here, per isFragmentViewModelScope. On a fresh start the old sort
 * data is cleared first. Each spinner is then filled with every enum value, shows the stored
 * value, and writes new picks back. Picking NONE as the field hides the direction spinner.
 */
package com.zenlalin.sunamiandroid.flow.main.payment_history_filter.sort

import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.core.view.isVisible
import com.zenlalin.sunamiandroid.R
import com.zenlalin.sunamiandroid.enums.EmployeePaymentSortField
import com.zenlalin.sunamiandroid.enums.SortType
import com.zenlalin.sunamiandroid.flow.base.BaseToolbarFragment
import com.zenlalin.sunamiandroid.flow.base.adapters.SpinnerSunamiAdapter
import com.zenlalin.sunamiandroid.flow.main.payment_history.PaymentHistoryViewModel
import com.zenlalin.sunamiandroid.getStringApp
import kotlinx.android.synthetic.main.fragment_employee_payments_sort.view.*

class PaymentHistorySortFragment :
    BaseToolbarFragment<PaymentHistoryViewModel>() {
    override val isFragmentViewModelScope: Boolean = false
    override val screenTitle: String = getStringApp(R.string.payments_filter)
    override val viewModelClass: Class<PaymentHistoryViewModel> =
        PaymentHistoryViewModel::class.java
    override val layoutId: Int = R.layout.fragment_employee_payments_sort
    override val observeLiveData: PaymentHistoryViewModel.() -> Unit = {
    }

    // Lazy, so context!! runs only when the adapter is first used from onViewCreated, once the
    // fragment is attached. The items follow enum declaration order.
    private val spinnerSortByAdapter: ArrayAdapter<EmployeePaymentSortField> by lazy {
        SpinnerSunamiAdapter(context!!, EmployeePaymentSortField.values().toList())
    }
    private val spinnerSortTypeAdapter: ArrayAdapter<SortType> by lazy {
        SpinnerSunamiAdapter(context!!, SortType.values().toList())
    }

    companion object {
        /**
         * The arguments bundle is empty, so the screen takes no parameters.
         */
        fun newInstance(): PaymentHistorySortFragment {
            val fragment = PaymentHistorySortFragment()
            val bundle = Bundle()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The old values are cleared only on first creation. After a configuration change the
        // stored choices are kept, so the spinners restore them.
        if (savedInstanceState == null)
            viewModel.clearOldSortData()
        // spSortHow is set up before spSortBy, whose listener later toggles its visibility.
        initSortType()
        initSortBy()
    }

    private fun initSortType() {
        requireView().spSortHow.adapter = spinnerSortTypeAdapter
        // Preselects the stored direction, so reopening the screen shows the earlier choice.
        requireView().spSortHow.setSelection(spinnerSortTypeAdapter.getPosition(viewModel.sortTypeTemp))
        requireView().spSortHow.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>?) = Unit
            // Spinners also report their initial selection, which writes the preselected value
            // back unchanged.
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                val item = spinnerSortTypeAdapter.getItem(position)
                item?.let {
                    viewModel.sortTypeTemp = item
                }
            }
        }
    }

    private fun initSortBy() {
        requireView().spSortBy.adapter = spinnerSortByAdapter
        requireView().spSortBy.setSelection(spinnerSortByAdapter.getPosition(viewModel.sortByTemp))
        requireView().spSortBy.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>?) {}
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                val item = spinnerSortByAdapter.getItem(position)
                // The visibility is also set on the initial selection, so if NONE is stored, the
                // direction spinner is hidden as soon as the screen opens.
                item?.let {
                    viewModel.sortByTemp = item
                    // Sort direction only matters when a sort field is chosen
                    requireView().spSortHow.isVisible = (item != EmployeePaymentSortField.NONE)
                }
            }
        }
    }
}

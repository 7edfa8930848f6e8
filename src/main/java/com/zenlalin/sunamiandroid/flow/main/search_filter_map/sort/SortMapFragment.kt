/*
 * Shows a sort screen where two spinners edit the pending sort field and direction kept as
 * temporary values on a CustomerMapViewModel. The view model is chosen by the key passed to
 * newInstance, with isFragmentViewModelScope set to false. When the view is first created, old
 * sort data is cleared. Each spinner is then filled with every value of its enum, preselected from
 * the view model and given a listener that writes each choice back. Picking NONE as the field
 * hides the direction spinner.
 */
package com.zenlalin.sunamiandroid.flow.main.search_filter_map.sort

import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.core.view.isVisible
import com.zenlalin.sunamiandroid.R
import com.zenlalin.sunamiandroid.enums.CustomerSortField
import com.zenlalin.sunamiandroid.enums.SortType
import com.zenlalin.sunamiandroid.flow.base.BaseToolbarFragment
import com.zenlalin.sunamiandroid.flow.base.adapters.SpinnerSunamiAdapter
import com.zenlalin.sunamiandroid.flow.base.search.SearchViewModel
import com.zenlalin.sunamiandroid.flow.main.customers_map.CustomerMapViewModel
import com.zenlalin.sunamiandroid.getStringApp
import com.zenlalin.sunamiandroid.utils.MiscellaneousUtils
import kotlinx.android.synthetic.main.fragment_customer_sort.view.*

class SortMapFragment : BaseToolbarFragment<CustomerMapViewModel>() {

    companion object {
        private val EXTRA_KEY = MiscellaneousUtils.getExtra("EXTRA_KEY")

        /**
         * The key travels in the fragment arguments, so a recreated fragment finds it again.
         */
        fun newInstance(key: String?) = SortMapFragment().apply {
            this.arguments = Bundle().apply { putString(EXTRA_KEY, key) }
        }
    }

    override val isFragmentViewModelScope = false

    override val screenTitle = R.string.search_filter.getStringApp()
    override val viewModelClass = CustomerMapViewModel::class.java
    // A null key or missing arguments gives an empty key, because Bundle.getString with a default
    // returns that default when the stored value is null.
    override val viewModelKey by lazy { arguments?.getString(EXTRA_KEY, "") ?: "" }
    override val observeLiveData: (CustomerMapViewModel.() -> Unit) = {}
    override val layoutId = R.layout.fragment_customer_sort

    // Lazy because the context exists only once the fragment is attached. Items follow enum
    // declaration order.
    private val spinnerSortByAdapter: ArrayAdapter<CustomerSortField> by lazy {
        SpinnerSunamiAdapter(context!!, CustomerSortField.values().toList())
    }
    private val spinnerSortTypeAdapter: ArrayAdapter<SortType> by lazy {
        SpinnerSunamiAdapter(context!!, SortType.values().toList())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Clearing is skipped on a restore, so it runs only on a first creation.
        if (savedInstanceState == null) {
            viewModel.clearOldSortData()
        }

        // Both init calls read the temp values for preselection, so they must run after any
        // clearing.
        initSortType()
        initSortBy()
    }

    private fun initSortType() {
        view!!.spSortHow.adapter = spinnerSortTypeAdapter
        view!!.spSortHow.setSelection(spinnerSortTypeAdapter.getPosition(viewModel.sortTypeTemp))
        view!!.spSortHow.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                spinnerSortTypeAdapter.getItem(position)?.let {
                    // A null item leaves the stored direction unchanged.
                    viewModel.sortTypeTemp = it
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
    }

    private fun initSortBy() {
        view!!.spSortBy.adapter = spinnerSortByAdapter
        view!!.spSortBy.setSelection(spinnerSortByAdapter.getPosition(viewModel.sortByTemp))
        view!!.spSortBy.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            // The view parameter here shadows the fragment's view, hence the qualified
            // this@SortMapFragment below.
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                spinnerSortByAdapter.getItem(position)?.let {
                    viewModel.sortByTemp = it
                    // Sort direction only matters when a sort field is chosen
                    this@SortMapFragment.view!!.spSortHow.isVisible = it != CustomerSortField.NONE
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
    }
}

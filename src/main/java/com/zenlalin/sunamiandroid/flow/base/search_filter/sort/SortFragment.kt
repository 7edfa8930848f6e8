/*
 * Binds two spinners, one for the sort field and one for the direction, to adapters holding every
 * value of their enums. On a fresh view, the view model's leftover temporary sort is reset first.
 * Each spinner then starts on the view model's current temporary value, and its listener writes
 * every new pick back to it. The view model is fetched by the key passed to newInstance, so other
 * screens using that key see the same choices.
 */
package com.zenlalin.sunamiandroid.flow.base.search_filter.sort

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
import com.zenlalin.sunamiandroid.getStringApp
import com.zenlalin.sunamiandroid.utils.MiscellaneousUtils
import kotlinx.android.synthetic.main.fragment_customer_sort.view.*

/**
 * Sorting tab of the customer search settings: picks the sort field and direction into the shared
 * SearchViewModel's temporary sort state, which the filter tab applies.
 */
class SortFragment : BaseToolbarFragment<SearchViewModel>() {

    companion object {
        /**
         * The argument's key name comes from MiscellaneousUtils.getExtra.
         */
        private val EXTRA_KEY = MiscellaneousUtils.getExtra("EXTRA_KEY")

        /**
         * A null key is stored as is; viewModelKey turns it into an empty string.
         */
        fun newInstance(key: String?) = SortFragment().apply {
            arguments = Bundle().apply { putString(EXTRA_KEY, key) }
        }
    }

    // Shared with the search screen and the filter tab under the same key.
    override val isFragmentViewModelScope = false

    override val screenTitle = R.string.search_filter.getStringApp()
    override val viewModelClass = SearchViewModel::class.java
    // Lazy, so the arguments are read on first use, after newInstance has set them; a missing
    // bundle or key gives "".
    override val viewModelKey by lazy { arguments?.getString(EXTRA_KEY, "") ?: "" }
    // This tab observes no live data; it only writes the view model's temporary fields.
    override val observeLiveData: (SearchViewModel.() -> Unit) = {}
    override val layoutId = R.layout.fragment_customer_sort

    // Lazy because requireContext throws before the fragment is attached; the first access is in
    // onViewCreated.
    private val spinnerSortByAdapter: ArrayAdapter<CustomerSortField> by lazy {
        SpinnerSunamiAdapter(requireContext(), CustomerSortField.values().toList())
    }
    private val spinnerSortTypeAdapter: ArrayAdapter<SortType> by lazy {
        SpinnerSunamiAdapter(requireContext(), SortType.values().toList())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only a fresh view calls clearOldSortData; a view restored from saved state keeps the
        // view model's current temporary values.
        if (savedInstanceState == null) viewModel.clearOldSortData()

        view.spSortHow.adapter = spinnerSortTypeAdapter
        // The selection is set before the listener is attached. The spinner reports it after
        // layout, so the same value is written back once.
        view.spSortHow.setSelection(spinnerSortTypeAdapter.getPosition(viewModel.sortTypeTemp))
        // A null item writes nothing, and sortTypeTemp keeps its old value.
        view.spSortHow.onItemSelectedListener = onSelected { spinnerSortTypeAdapter.getItem(it)?.let { viewModel.sortTypeTemp = it } }

        view.spSortBy.adapter = spinnerSortByAdapter
        view.spSortBy.setSelection(spinnerSortByAdapter.getPosition(viewModel.sortByTemp))
        // The initial callback also runs this, so the direction spinner's visibility matches the
        // starting field. For example, NONE hides spSortHow while sortTypeTemp keeps its last
        // value.
        view.spSortBy.onItemSelectedListener = onSelected {
            spinnerSortByAdapter.getItem(it)?.let { field ->
                viewModel.sortByTemp = field
                // The direction only matters when a sort field is chosen.
                view.spSortHow.isVisible = field != CustomerSortField.NONE
            }
        }
    }

    // Wraps a position-only action as a spinner listener; an empty selection is ignored.
    private fun onSelected(action: (Int) -> Unit) = object : AdapterView.OnItemSelectedListener {
        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) = action(position)
        override fun onNothingSelected(parent: AdapterView<*>?) {}
    }
}

/*
 * Shows a sort screen for customer notes with two spinners: one picks the field to sort by and one
 * picks the sort direction, filled with all values of NoteSortField and SortType. The customer id
 * travels in the fragment arguments and feeds NoteViewModelFactory. On first creation the view
 * model's temporary sort state is cleared. Each spinner is then preselected from sortTypeTemp or
 * sortByTemp and writes every user choice back to that field. Choosing the NONE sort field hides
 * the direction spinner, and any other field shows it.
 */
package com.zenlalin.sunamiandroid.flow.main.notes_filter.sort

import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter

import androidx.lifecycle.ViewModelProvider

import com.zenlalin.sunamiandroid.R
import com.zenlalin.sunamiandroid.getStringApp
import com.zenlalin.sunamiandroid.enums.NoteSortField
import com.zenlalin.sunamiandroid.enums.SortType
import com.zenlalin.sunamiandroid.flow.base.BaseToolbarFragment
import com.zenlalin.sunamiandroid.flow.base.adapters.SpinnerSunamiAdapter
import com.zenlalin.sunamiandroid.flow.main.customer_card.customer_notes.NoteViewModel
import com.zenlalin.sunamiandroid.flow.main.customer_card.customer_notes.NoteViewModelFactory
import com.zenlalin.sunamiandroid.utils.MiscellaneousUtils

import kotlinx.android.synthetic.main.fragment_notes_sort.*

class NotesSortFragment : BaseToolbarFragment<NoteViewModel>() {

    override val screenTitle: String =
        getStringApp(R.string.notes_filter)

    override val isFragmentViewModelScope = false

    override val viewModelClass = NoteViewModel::class.java

    override val layoutId: Int = R.layout.fragment_notes_sort

    override val observeLiveData: (NoteViewModel.() -> Unit) = {}

    companion object {

        /**
         * Key under which newInstance stores the id and customerId reads it back, so both sides
         * must use this same value.
         */
        private val EXTRA_ID =
            MiscellaneousUtils.getExtra("EXTRA_CUSTOMER_ID")

        fun newInstance(
            id: String
        ) =
            NotesSortFragment().apply {
                arguments = Bundle().apply {
                    putString(
                        EXTRA_ID,
                        id
                    )
                }
            }
    }


    // Falls back to an empty string when the arguments or the key are missing; it is read on first
    // use, which is when viewModelFactory is built.
    private val customerId by lazy {
        arguments?.getString(
            EXTRA_ID,
            ""
        ) ?: ""
    }

    override val viewModelFactory: ViewModelProvider.Factory by lazy {
        NoteViewModelFactory(customerId)
    }

    // Built on first access; context!! throws if the fragment is detached then, and onViewCreated
    // touches it only once the view exists.
    private val spinnerSortByAdapter: ArrayAdapter<NoteSortField> by lazy {
        SpinnerSunamiAdapter(context!!,
            NoteSortField.values().toList())
    }

    private val spinnerSortTypeAdapter: ArrayAdapter<SortType> by lazy {
        SpinnerSunamiAdapter(context!!,
            SortType.values().toList())
    }


    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(
            view,
            savedInstanceState
        )
        // Reset the temporary sort selection only on first creation
        if (savedInstanceState == null) {
            viewModel.clearOldSortData()
        }
        // initSortType runs first so spSortHow already has its adapter and selection before the
        // sort-by listener can change its visibility.
        initSortType()
        initSortBy()
    }

    private fun initSortType() {
        spSortHow.adapter =
            spinnerSortTypeAdapter
        // Preselects the stored direction, so after recreation the kept temporary value reappears;
        // getPosition gives -1 if the value is not among the adapter items.
        spSortHow.setSelection(
            spinnerSortTypeAdapter.getPosition(
                viewModel.sortTypeTemp
            )
        )
        spSortHow.onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {

                override fun onNothingSelected(parent: AdapterView<*>?) {}

                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    l: Long
                ) {
                    // A null item is ignored, and sortTypeTemp keeps its previous value.
                    spinnerSortTypeAdapter.getItem(position)
                        ?.let {
                            viewModel.sortTypeTemp = it
                        }
                }
            }
    }

    private fun initSortBy() {
        spSortBy.adapter =
            spinnerSortByAdapter
        spSortBy.setSelection(
            spinnerSortByAdapter.getPosition(
                viewModel.sortByTemp
            )
        )
        spSortBy.onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {

                override fun onNothingSelected(parent: AdapterView<*>?) {}

                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    l: Long
                ) {
                    spinnerSortByAdapter.getItem(position)
                        ?.let {
                            viewModel.sortByTemp = it
                            // For example, picking NONE sets spSortHow to GONE and any other field
                            // makes it VISIBLE; the hidden direction stays in sortTypeTemp.
                            spSortHow.visibility =
                                if (it == NoteSortField.NONE) View.GONE else View.VISIBLE
                        }
                }
            }
    }
}

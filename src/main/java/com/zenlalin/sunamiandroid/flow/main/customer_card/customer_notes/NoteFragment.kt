/*
 * Shows one customer's notes as a searchable, refreshable list, built on a base list fragment that
 * supplies the view model, adapter and load cycle. The customer id goes from newInstance into the
 * arguments bundle, then into the view model factory, and is passed to the view model again once
 * the view exists. An injected shared flag marks the notes as stale, and onResume reloads them
 * when it is set. Add and filter actions go through a NoteCallback found in onAttach, and the
 * search field's focus state decides whether a back press is handled here.
 */
package com.zenlalin.sunamiandroid.flow.main.customer_card.customer_notes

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
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.arlib.floatingsearchview.FloatingSearchView.OnFocusChangeListener
import com.arlib.floatingsearchview.FloatingSearchView.OnMenuItemClickListener
import com.arlib.floatingsearchview.FloatingSearchView.OnQueryChangeListener
import com.zenlalin.sunamiandroid.R
import com.zenlalin.sunamiandroid.getStringApp
import com.zenlalin.sunamiandroid.back_press_processor.BackPressProcessor
import com.zenlalin.sunamiandroid.dependency_injection.AppKodeinAwareDelegate
import com.zenlalin.sunamiandroid.flow.base.NotImplementedInterfaceException
import com.zenlalin.sunamiandroid.flow.base.NoteAdapter
import com.zenlalin.sunamiandroid.flow.base.list_fragment.BaseListFragment
import com.zenlalin.sunamiandroid.models.note.Note
import com.zenlalin.sunamiandroid.utils.Logger
import com.zenlalin.sunamiandroid.utils.MiscellaneousUtils
import com.zenlalin.sunamiandroid.utils.observeAndClear
import com.zenlalin.sunamiandroid.utils.showAlertDialog
import kotlinx.android.synthetic.main.fragment_notes.*
import org.kodein.di.KodeinAware
import org.kodein.di.generic.instance

class NoteFragment : BaseListFragment<Note, NoteViewModel>(),
    OnMenuItemClickListener, OnQueryChangeListener, BackPressProcessor, OnFocusChangeListener, KodeinAware by AppKodeinAwareDelegate {


    companion object {
        private val EXTRA_ID = MiscellaneousUtils.getExtra("EXTRA_CUSTOMER_ID")

        /**
         * Stores the customer id under EXTRA_ID so that customerId can read it back after the
         * fragment is recreated.
         */
        fun newInstance(id: String) = NoteFragment().apply {
            val bundle = Bundle()
            bundle.putString(EXTRA_ID, id)
            arguments = bundle
        }
    }

    /**
     * Set in onAttach and cleared in onDetach, so openFilter and openAddNote do nothing while the
     * fragment is detached.
     */
    private var callback: NoteCallback? = null

    override val isFragmentViewModelScope: Boolean = false

    override lateinit var refreshLayout: SwipeRefreshLayout

    override lateinit var vNoResults: View

    override lateinit var textViewNoResults: TextView

    override lateinit var listRv: RecyclerView

    /**
     * Injected under the "note_update" tag and shared with other code. When it is true, the next
     * onResume reloads the notes, and this fragment sets it back to false after every load it
     * starts.
     */
    private val needToUpdateNotes: MutableLiveData<Boolean> by instance("note_update")

    override fun onAttach(context: Context) {
        super.onAttach(context)
        setHasOptionsMenu(true)
        // The callback is taken from the parent fragment or, failing that, from the host context
        callback = listOf(parentFragment, context).firstOrNull { it is NoteCallback } as? NoteCallback
                ?: throw NotImplementedInterfaceException(NoteCallback::class.java)
    }

    override fun onDetach() {
        callback = null
        super.onDetach()
    }

    override val screenTitle = getStringApp(R.string.notes)

    /**
     * Missing arguments or a missing key both give an empty string rather than null.
     */
    private val customerId by lazy { arguments?.getString(EXTRA_ID, "") ?: ""}

    override val viewModelClass = NoteViewModel::class.java

    override val adapter by lazy { NoteAdapter(context!!) }

    override val layoutId = R.layout.fragment_notes

    /**
     * Lazy, so the factory is built only after the arguments are in place and can receive the
     * customer id.
     */
    override val viewModelFactory: ViewModelProvider.Factory by lazy { NoteViewModelFactory(customerId) }

    /**
     * Runs with the view model as receiver and is tied to the view lifecycle. A true loading value
     * shows progress on the search bar, and dataUpdated hides it again.
     */
    override val observeLiveData: (NoteViewModel.() -> Unit) = {
        isSearchLoadingLiveData.observeAndClear(viewLifecycleOwner) {
            if (it)
                flSearch.showProgress()
        }

        notesEnumsLiveData.observe(viewLifecycleOwner) {
            // Only logs on each emission; the emitted value is not used.
            Logger.e("SearchFragment", hashCode().toString())
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The base inflates layoutId, and the !! assumes it never returns null. The lateinit views
        // the base requires are looked up here, before onViewCreated needs them.
        return super.onCreateView(inflater, container, savedInstanceState)!!.also {
            refreshLayout = it.findViewById(R.id.srLayout)
            vNoResults = it.findViewById(R.id.llNoResults)
            textViewNoResults = it.findViewById(R.id.tvNoResults)
            listRv = it.findViewById(R.id.rvList)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initSearch()
        // Loads only when updateCustomerId returns true. It then clears the stale flag so that the
        // onResume that follows does not start a second load.
        if (viewModel.updateCustomerId(customerId)) {
            loadData()
            needToUpdateNotes.value = false
        }
    }

    override fun onResume() {
        super.onResume()
        // The flag is reset before loadData, so each stale signal causes only one reload.
        if (needToUpdateNotes.value == true) {
            needToUpdateNotes.value = false
            loadData()
        }
        // Runs on every resume, so suggestions from an earlier visit are never shown again.
        flSearch.clearSuggestions()
    }

    override fun onPause() {
        super.onPause()
        hideProgress()
    }

    private fun initSearch() {
        flSearch.setSearchText(viewModel.searchQuery)
        flSearch.setOnMenuItemClickListener(this)
        flSearch.setOnQueryChangeListener(this)
        flSearch.setOnFocusChangeListener(this)
    }

    override fun onSearchTextChanged(oldQuery: String, newQuery: String) = requestNewSearch(newQuery)

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        menu.clear()
        inflater.inflate(R.menu.menu_add, menu)
        // The cancel-filter item is visible only while a filter is active. updateFilterMenu
        // invalidates the menu so that this check runs again after the filter is cleared.
        menu.findItem(R.id.action_menu_filter_cancel).isVisible = viewModel.isFilterActive()
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The actions run inside invokeIfCanAccepted, and the base handler's result is returned
        // whether or not an action ran.
        invokeIfCanAccepted {
            when (item.itemId) {
                R.id.action_menu_add -> openAddNote()
                R.id.action_menu_filter -> openFilter()
                R.id.action_menu_filter_cancel -> askAboutFilterClear()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Handles items on the search bar's own menu, where only the filter item is acted on.
     */
    override fun onActionMenuItemSelected(item: MenuItem) {
        invokeIfCanAccepted {
            when (item.itemId) {
                R.id.action_menu_filter -> openFilter()
            }
        }
    }

    private fun requestNewSearch(query: String) {
        viewModel.requestNewSearch(query)
    }

    override fun dataUpdated(newData: List<Note>) {
        flSearch.hideProgress()
        super.dataUpdated(newData)
    }

    fun openFilter() {
        callback?.openNoteFilter(customerId)
    }

    override fun onBackPressed(): Boolean {
        // A back press is consumed while the search field has focus. The first press clears the
        // focus, and later presses fall through to the caller.
        return if (isSearchFocused) {
            flSearch.clearSearchFocus()
            true
        } else {
            false
        }
    }

    private var isSearchFocused = false

    override fun onFocusCleared() {
        // The flag drops 500 ms after focus clears, so a back press inside that window is still
        // consumed.
        Handler().postDelayed({ isSearchFocused = false }, 500)
    }

    override fun onFocus() {
        isSearchFocused = true
    }

    fun openAddNote() {
        callback?.openAddNoteScreen(customerId)
    }

    fun askAboutFilterClear() {
        // Only the positive answer has an action, which is cancelFilter.
        showAlertDialog(
            null,
            getString(R.string.clear_filter),
            true,
            R.string.yes,
            { cancelFilter() },
            R.string.no
        )
    }

    private fun cancelFilter() {
        // The data is cleared first, then the menu is invalidated so the cancel item checks
        // isFilterActive again, and only then is the data reloaded.
        viewModel.clearData()
        updateFilterMenu()
        viewModel.loadData()
    }

    private fun updateFilterMenu() {
        activity?.invalidateOptionsMenu()
    }

    /**
     * Works together with noResultsText, which supplies the string resource for the empty-list
     * view.
     */
    override fun needSetNoResultText() = true

    override val noResultsText: Int get() {
        return R.string.no_notes_yet
    }

}

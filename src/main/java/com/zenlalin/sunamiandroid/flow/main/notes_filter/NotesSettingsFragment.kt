/*
 * Hosts a tabbed pager of filter pages for one customer and commits the chosen filter. The
 * customer ID comes from the arguments and lazily feeds both the view-model factory and the pager
 * adapter. The save menu item copies the view model's temporary filter values into its active
 * ones, flags an update, then asks the attached callback to close the screen. onAttach must find
 * that callback, or it throws.
 */
package com.zenlalin.sunamiandroid.flow.main.notes_filter

import android.content.Context
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.zenlalin.sunamiandroid.R
import com.zenlalin.sunamiandroid.flow.base.BaseToolbarFragment
import com.zenlalin.sunamiandroid.flow.base.NotImplementedInterfaceException
import com.zenlalin.sunamiandroid.flow.main.customer_card.customer_notes.NoteViewModel
import com.zenlalin.sunamiandroid.flow.main.customer_card.customer_notes.NoteViewModelFactory
import com.zenlalin.sunamiandroid.flow.main.notes_filter.adapter.NotesFilterVpAdapter
import com.zenlalin.sunamiandroid.getStringApp
import com.zenlalin.sunamiandroid.utils.MiscellaneousUtils
import kotlinx.android.synthetic.main.fragment_notes_settings.*

class NotesSettingsFragment : BaseToolbarFragment<NoteViewModel>() {

    companion object {
        private const val SCREEN_OFFSET = 1
        /**
         * Argument key for the customer ID, shared by newInstance and the customerId reader.
         */
        private val EXTRA_ID = MiscellaneousUtils.getExtra("EXTRA_CUSTOMER_ID")

        fun newInstance(id: String): NotesSettingsFragment {
            return NotesSettingsFragment().apply {
                val bundle = Bundle()
                bundle.putString(EXTRA_ID, id)
                arguments = bundle
            }
        }
    }

    // Passes false to the base for fragment view-model scope.
    override val isFragmentViewModelScope = false
    override val screenTitle = getStringApp(R.string.notes_filter)
    override val viewModelClass: Class<NoteViewModel> = NoteViewModel::class.java
    override val layoutId = R.layout.fragment_notes_settings
    override val observeLiveData: (NoteViewModel.() -> Unit) = {
    }
    private val customerId: String by lazy {
        // A missing key or missing arguments yields an empty string, not null.
        arguments?.getString(EXTRA_ID, "") ?: ""
    }

    override val viewModelFactory: ViewModelProvider.Factory by lazy {
        NoteViewModelFactory(customerId)
    }

    private val vpAdapter: NotesFilterVpAdapter by lazy {
        // Built on first use in initPager, after attach, so the context is present there.
        NotesFilterVpAdapter(context!!, childFragmentManager, customerId)
    }
    private var callback: NotesFilterCallback? = null

    @Suppress("DEPRECATION")
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Without this call, the options menu callbacks below are not invoked for this fragment.
        setHasOptionsMenu(true)
        // The callback is taken from the parent fragment first, then from the host context
        callback = arrayOf<Any?>(parentFragment, context)
                .firstOrNull { it is NotesFilterCallback } as NotesFilterCallback?
                ?: throw NotImplementedInterfaceException(NotesFilterCallback::class.java)
    }

    override fun onDetach() {
        // Cleared so a detached fragment holds no reference to its host, and saveFilter then
        // closes nothing.
        callback = null
        super.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initPager()
    }

    private fun initPager() {
        vpFragments.adapter = vpAdapter
        // Keeps one page on each side of the current one alive.
        vpFragments.offscreenPageLimit = SCREEN_OFFSET
        // Tabs are created from the pager's adapter pages.
        tlFragments.setupWithViewPager(vpFragments)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Clears menu items added by others, so only this screen's menu is shown.
        menu.clear()
        inflater.inflate(R.menu.menu_view_list, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        invokeIfCanAccepted {
            when(item.itemId) {
                // Only the save item is handled, and other items reach only the super call.
                R.id.action_menu_save -> {
                    saveFilter()
                }
            }
        }
        // Returns the base result even after a save.
        return super.onOptionsItemSelected(item)
    }

    internal fun saveFilter() {
        viewModel.apply {
            // The temporary values become the active filter only here, and needToUpdate marks that
            // they changed.
            fromDate = fromDateTemp
            toDate = toDateTemp
            noteType = noteTypeTemp
            sortBy = sortByTemp
            sortType = sortTypeTemp
            needToUpdate = true
        }
        // Closing runs after the copy, so the filter is already committed when the screen closes.
        callback?.closeNotesFilter()
    }
}

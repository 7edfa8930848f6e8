package com.zenlalin.sunamiandroid.flow.main.add_note

import android.content.Context
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.lifecycle.Observer
import com.zenlalin.sunamiandroid.R
import com.zenlalin.sunamiandroid.flow.base.BaseToolbarFragment
import com.zenlalin.sunamiandroid.flow.base.NotImplementedInterfaceException
import com.zenlalin.sunamiandroid.getStringApp
import com.zenlalin.sunamiandroid.utils.MiscellaneousUtils
import com.zenlalin.sunamiandroid.utils.textStr
import kotlinx.android.synthetic.main.fragment_add_note.*

class AddNoteFragment : BaseToolbarFragment<AddNoteViewModel>() {

    /**
     * Base screen title
     */
    override val screenTitle = getStringApp(R.string.add_note)

    /**
     * Set view model factory.
     */
    override val viewModelFactory: AddNoteViewModelFactory by lazy {
        // Lazy so customerId is read from arguments only after newInstance has set them.
        AddNoteViewModelFactory(customerId)
    }

    /**
     * Set view model class.
     */
    override val viewModelClass: Class<AddNoteViewModel> = AddNoteViewModel::class.java

    /**
     * Set layout id.
     */
    override val layoutId: Int = R.layout.fragment_add_note

    override val observeLiveData: (AddNoteViewModel.() -> Unit) = {
        onNoteCreatedLiveData
                .observe(viewLifecycleOwner, Observer { create ->
                    if (create == true) {
                        // Null when detached, so a late result after onDetach closes nothing.
                        callback?.closeAddNoteScreen()
                    }
                })
    }

    private var callback: AddNoteCallback? = null

    // Missing arguments or id yield an empty string, never null.
    private val customerId by lazy { arguments?.getString(EXTRA_ID, "").orEmpty() }

    /**
     * Called once the fragment is associated with its activity.
     * The callback is taken from the parent fragment or, failing that, from the context.
     *
     * @param context the [Context] of the activity the Fragment is attached to.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        setHasOptionsMenu(true)
        // Parent fragment wins over the activity; if neither implements the callback, attaching
        // fails with an exception.
        callback = arrayOf(parentFragment, context).firstOrNull { it is AddNoteCallback } as AddNoteCallback?
                ?: throw NotImplementedInterfaceException(AddNoteCallback::class.java)
    }

    /**
     * Called when the fragment is no longer attached to its activity.
     * This is called after [onDestroy].
     */
    override fun onDetach() {
        // Cleared before super so the detached fragment holds no reference to its host.
        callback = null
        super.onDetach()
    }

    /**
     * Clears the current menu before inflating the save menu.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Drops menu items added by the host so only the save action shows.
        menu.clear()
        inflater.inflate(R.menu.menu_save, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * The "Save" action runs only when invokeIfCanAccepted() allows it.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The save action is skipped entirely when invokeIfCanAccepted refuses, but the item is
        // still passed to super.
        invokeIfCanAccepted {
            when (item.itemId) {
                R.id.action_menu_save -> createNote()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    private fun createNote() {
        viewModel.createNote(etMessage.textStr)
    }

    companion object {

        private val EXTRA_ID = MiscellaneousUtils.getExtra("EXTRA_CUSTOMER_ID")

        /**
         * The id is stored in arguments so it survives fragment re-creation.
         */
        fun newInstance(id: String): AddNoteFragment {
            val customerFragment = AddNoteFragment()
            val bundle = Bundle()
            bundle.putString(EXTRA_ID, id)
            customerFragment.arguments = bundle
            return customerFragment
        }
    }
}

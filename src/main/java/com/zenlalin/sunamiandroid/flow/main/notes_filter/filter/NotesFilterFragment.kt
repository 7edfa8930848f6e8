/*
 * Lets the user pick a note type and a from/to date range for filtering a customer's notes. Each
 * choice is stored in temporary fields of a NoteViewModel that this fragment marks as not
 * fragment-scoped. Server enums arrive through notesEnumsLiveData and fill the type spinner, and a
 * spinner selection writes noteTypeTemp. Each date view writes fromDateTemp or toDateTemp through
 * its callback. A click on a date view either clears its date or opens a picker whose result is
 * checked against the other bound. The old filter data is cleared only when the screen is first
 * created.
 */
package com.zenlalin.sunamiandroid.flow.main.notes_filter.filter

import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.lifecycle.ViewModelProvider
import com.zenlalin.sunamiandroid.R
import com.zenlalin.sunamiandroid.flow.base.BaseToolbarFragment
import com.zenlalin.sunamiandroid.flow.base.adapters.SpinnerSelectableAdapter
import com.zenlalin.sunamiandroid.flow.main.customer_card.customer_notes.NoteViewModel
import com.zenlalin.sunamiandroid.flow.main.customer_card.customer_notes.NoteViewModelFactory
import com.zenlalin.sunamiandroid.getColorApp
import com.zenlalin.sunamiandroid.getStringApp
import com.zenlalin.sunamiandroid.server_enums.EnumType
import com.zenlalin.sunamiandroid.server_enums.models.EnumItem
import com.zenlalin.sunamiandroid.server_enums.models.ServerEnum
import com.zenlalin.sunamiandroid.utils.MiscellaneousUtils
import com.zenlalin.sunamiandroid.views.date_view.DateViewCallback
import com.zenlalin.sunamiandroid.views.date_view.DateViewNew
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import kotlinx.android.synthetic.main.fragment_notes_filter.*
import java.util.Calendar
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

class NotesFilterFragment : BaseToolbarFragment<NoteViewModel>() {

    companion object {
        private val EXTRA_ID = MiscellaneousUtils.getExtra("EXTRA_CUSTOMER_ID")

        /**
         * The id travels in the arguments bundle so it is still there when the fragment is
         * recreated; customerId reads it back lazily for the view model factory.
         */
        fun newInstance(id: String): NotesFilterFragment = NotesFilterFragment().apply {
            arguments = Bundle().also {
                it.putString(EXTRA_ID, id)
            }
        }
    }

    override val isFragmentViewModelScope: Boolean = false
    override val screenTitle: String = getStringApp(R.string.notes_filter)
    override val viewModelClass: Class<NoteViewModel> = NoteViewModel::class.java
    override val layoutId: Int = R.layout.fragment_notes_filter
    /**
     * Null maps are ignored, so the spinner keeps whatever items it last had.
     */
    override val observeLiveData: NoteViewModel.() -> Unit = {
        notesEnumsLiveData.observe(viewLifecycleOwner) { if (it != null) fillEnums(it) }
    }

    /**
     * Falls back to an empty id when the arguments or the key are missing.
     */
    private val customerId: String by lazy { arguments?.getString(EXTRA_ID, "").orEmpty() }

    override val viewModelFactory: ViewModelProvider.Factory by lazy {
        NoteViewModelFactory(customerId)
    }

    /**
     * Built once on first use. toMutableList gives the adapter its own copy, so the later clear
     * and addAll never touch the enum's items. The lambda hands the adapter the spinner's current
     * selected position.
     */
    private val typesAdapter: ArrayAdapter<EnumItem> by lazy {
        val list = viewModel.notesEnumsLiveData.value?.get(EnumType.LOG_TYPES)?.items?.toMutableList()
            ?: mutableListOf<EnumItem>()

        SpinnerSelectableAdapter(context!!, list) {
            spNoteTypes.selectedItemPosition
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Skipped on recreation, so a filter still being edited survives a configuration change.
        if (savedInstanceState == null) viewModel.clearOldFilterData()
        setupTypeSpinner()
        dvFrom.date = viewModel.fromDateTemp
        dvTo.date = viewModel.toDateTemp

        dvFrom.setUpPicker(isFrom = true)
        dvTo.setUpPicker(isFrom = false)

        // Fills the spinner at once when the enums are already loaded, rather than waiting for the
        // observer.
        viewModel.notesEnumsLiveData.value?.let { fillEnums(it) }
    }

    private fun setupTypeSpinner() {
        spNoteTypes.adapter = typesAdapter
        spNoteTypes.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // After fillNoteTypes runs, position 0 is the no-selection item, so picking it
                // stores that placeholder as the type.
                typesAdapter.getItem(position)?.let { viewModel.noteTypeTemp = it }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }
    }

    // A click clears an already set date, otherwise opens the picker
    private fun DateViewNew.setUpPicker(title: String = this.title, isFrom: Boolean) {
        callback = generateDateViewCallback(isFrom)
        setOnClickListener {
            invokeIfCanAccepted {
                if (date != null) {
                    // date = null runs first so that date reads back as null below and the view
                    // model slot is cleared to match the view.
                    date = null
                    if (isFrom) {
                        viewModel.fromDateTemp = date
                    } else {
                        viewModel.toDateTemp = date
                    }
                } else {
                    openDatePicker(title) { view, year, monthOfYear, dayOfMonth ->
                        val hour = if (isFrom) 0 else 23
                        val minute = if (isFrom) 0 else 59
                        val selectedDate = DateTime(year, monthOfYear + 1, dayOfMonth, hour, minute, DateTimeZone.UTC)

                        // A date that fails the check is dropped, leaving the view empty, and the
                        // check itself shows the alert.
                        val stop = if (isFrom) !isBeforeTo(selectedDate) else !isAfterFrom(selectedDate)
                        if (!stop) {
                            date = selectedDate
                        }
                    }
                }
            }
        }
    }

    /**
     * Binds each date view to its own view-model slot.
     */
    private fun generateDateViewCallback(isFrom: Boolean): DateViewCallback {
        return if (isFrom) {
            object : DateViewCallback {
                override fun onSetDate(date: DateTime?) {
                    viewModel.fromDateTemp = date
                }
            }
        } else {
            object : DateViewCallback {
                override fun onSetDate(date: DateTime?) {
                    viewModel.toDateTemp = date
                }
            }
        }
    }

    /**
     * Passes when no to date is set. The comparison is strict, so an equal instant fails and shows
     * the alert as a side effect.
     */
    internal fun isBeforeTo(dateTime: DateTime): Boolean = (dvTo.date?.let { dateTime.isBefore(it.millis) } ?: true)
        .also { if (!it) showAlert(getString(R.string.before_to)) }

    internal fun isAfterFrom(dateTime: DateTime): Boolean = (dvFrom.date?.let { dateTime.isAfter(it.millis) } ?: true)
            .also { if (!it) showAlert(getString(R.string.after_from)) }

    /**
     * The dialog opens on today's date in the device's default time zone. With no fragmentManager
     * nothing is shown and the listener never fires.
     */
    internal fun openDatePicker(title: String, listener: DatePickerDialog.OnDateSetListener) {
        val now = Calendar.getInstance()
        val dpd = DatePickerDialog.newInstance(
                listener,
                now.get(Calendar.YEAR),
                now.get(Calendar.MONTH),
                now.get(Calendar.DAY_OF_MONTH)
        )
        dpd.isThemeDark = false
        dpd.vibrate(true)
        dpd.dismissOnPause(true)
        dpd.showYearPickerFirst(false)
        dpd.version = DatePickerDialog.Version.VERSION_1
        dpd.accentColor = getColorApp(R.color.colorAccent)
        dpd.setOkColor(getColorApp(R.color.white))
        dpd.setCancelColor(getColorApp(R.color.white))
        dpd.setTitle(title)
        dpd.scrollOrientation = DatePickerDialog.ScrollOrientation.HORIZONTAL
        fragmentManager?.let { dpd.show(it, DatePickerDialog::class.simpleName) }
    }

    private fun fillEnums(enums: Map<EnumType, ServerEnum>) {
        enums[EnumType.LOG_TYPES]?.let { fillNoteTypes(it) }
    }

    private fun fillNoteTypes(se: ServerEnum) {
        // Items are sorted by display name, and the placeholder goes first, at index 0.
        val newItems = se.items.sortedBy { it.nameToDisplay }.toMutableList().apply {
            add(0, getNoSelection())
        }.toList()

        typesAdapter.clear()
        typesAdapter.addAll(newItems)
        typesAdapter.notifyDataSetChanged()

        // Restores the earlier choice by equality; if it is not found, the selection is left as it
        // was.
        val index = newItems.indexOfFirst { it == viewModel.noteTypeTemp }
        if (index >= 0) spNoteTypes.setSelection(index)
    }

    private fun getNoSelection(): EnumItem = viewModel.generateNoSelection()
}

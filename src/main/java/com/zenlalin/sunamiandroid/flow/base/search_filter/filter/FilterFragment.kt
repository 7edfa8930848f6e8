/*
 * Fragment for editing search filters on a SearchViewModel: chip groups for customer flags,
 * customer statuses and package statuses, min and max payment rate fields, from and to dates, an
 * employee picker and an exclude-snoozed checkbox. Each control writes its value straight into a
 * matching "Temp" field of the view model as the user changes it. Chips are built from the enum
 * map in customerEnumsLiveData, both when the view is created and each time that LiveData emits.
 * Employee search runs in a loop: the selector's callbacks pass queries to the view model, and the
 * view model's loading and result LiveData drive the selector's progress and suggestions.
 */
package com.zenlalin.sunamiandroid.flow.base.search_filter.filter

import android.os.Bundle
import android.text.Editable
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import com.arlib.floatingsearchview.suggestions.model.SearchSuggestion
import com.zenlalin.sunamiandroid.R
import com.zenlalin.sunamiandroid.back_press_processor.BackPressProcessor
import com.zenlalin.sunamiandroid.flow.base.BaseToolbarFragment
import com.zenlalin.sunamiandroid.flow.base.search.SearchViewModel
import com.zenlalin.sunamiandroid.getColorApp
import com.zenlalin.sunamiandroid.getStringApp
import com.zenlalin.sunamiandroid.models.employee.Employee
import com.zenlalin.sunamiandroid.server_enums.EnumType
import com.zenlalin.sunamiandroid.server_enums.models.EnumItem
import com.zenlalin.sunamiandroid.server_enums.models.ServerEnum
import com.zenlalin.sunamiandroid.utils.MiscellaneousUtils
import com.zenlalin.sunamiandroid.utils.SimpleTextWatcher
import com.zenlalin.sunamiandroid.utils.observeAndClear
import com.zenlalin.sunamiandroid.utils.setOnClickListenerToViews
import com.zenlalin.sunamiandroid.utils.toStringOrEmpty
import com.zenlalin.sunamiandroid.utils.toStringOrNullIfEmpty
import com.zenlalin.sunamiandroid.views.autocomplete_selector.AutocompleteSelectorCallback
import com.zenlalin.sunamiandroid.views.date_view.DateViewCallback
import com.zenlalin.sunamiandroid.views.date_view.DateViewNew
import com.zenlalin.sunamiandroid.views.employee_view.EmployeeViewCallback
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import java.util.Calendar
import kotlinx.android.synthetic.main.fragment_filter.view.*
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

class FilterFragment : BaseToolbarFragment<SearchViewModel>(),
    BackPressProcessor,
    AutocompleteSelectorCallback,
    View.OnClickListener,
    EmployeeViewCallback {

    override val isFragmentViewModelScope = false

    override val screenTitle = getStringApp(R.string.search_filter)
    override val viewModelClass = SearchViewModel::class.java

    /**
     * The view model key is read lazily from the arguments set by newInstance. It falls back to ""
     * when there are no arguments, and also when the key was stored as null, because
     * Bundle.getString returns the default for a null value.
     */
    override val viewModelKey: String by lazy {
        arguments?.getString(EXTRA_KEY, "") ?: ""
    }

    override val layoutId = R.layout.fragment_filter

    override val observeLiveData: (SearchViewModel.() -> Unit) = {

        customerEnumsLiveData.observe(viewLifecycleOwner) {
            // Null emissions are ignored, so chips already built stay in place.
            it?.let {
                fillEnums(it)
            }
        }

        isEmployeeSearchLoadingLiveData.observeAndClear(viewLifecycleOwner) {
            // True shows the selector's progress indicator; false hides it.
            if (it) view!!.esvEmployeeSelector.showProgress()
            else view!!.esvEmployeeSelector.hideProgress()
        }

        employeesLiveData.observe(viewLifecycleOwner) {
            view!!.esvEmployeeSelector.showSuggestions(it)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Old filter data is cleared only on a fresh creation. After a recreation with saved
        // state, the temp values already in the view model are kept.
        if (savedInstanceState == null)
            viewModel.clearOldFilterData()
        // Chips are built at once if the enums are already loaded. The observer also receives the
        // current value, so chips may be built twice, which is harmless because fillChips removes
        // existing chips first.
        viewModel.customerEnumsLiveData.value?.let {
            fillEnums(it)
        }

        view.esvEmployeeSelector.callback = this

        val employeeView = view.evEmployee
        // The employee row is only shown when the view model reports that some employees are
        // visible to the user.
        employeeView.visibility = if (viewModel.canSeeSomeEmployees())
            View.VISIBLE
        else
            View.GONE

        employeeView.employee = viewModel.employeeTemp
        employeeView.callback = this

        setOnClickListenerToViews(
            view.evEmployee,
            view.ivClearMin,
            view.ivClearMax
        )


        // Clear icons get their first visibility here. Their watchers are added before the setText
        // calls below, so those calls update the icons again.
        initClearView(view.etMaxPaymentRate, view.ivClearMax)
        initClearView(view.etMinPaymentRate, view.ivClearMin)


        // Each watcher is registered before setText, so restoring the field text also writes the
        // parsed value into the matching temp field.
        view.etMinPaymentRate.addTextChangedListener(object : SimpleTextWatcher() {

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                super.onTextChanged(s, start, before, count)
                // Text that is not a number, or is too large for an Int, becomes null. For
                // example, "12a" or "99999999999" both give null.
                viewModel.minRateTemp =
                    view.etMinPaymentRate.text.toStringOrNullIfEmpty()?.toIntOrNull()
            }
        })

        view.etMaxPaymentRate.addTextChangedListener(object : SimpleTextWatcher() {

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                super.onTextChanged(s, start, before, count)
                viewModel.maxRateTemp =
                    view.etMaxPaymentRate.text.toStringOrNullIfEmpty()?.toIntOrNull()
            }
        })

        // The fields show the committed minRate and maxRate, not the temp values, and the watchers
        // above copy them into the temp fields. For example, minRate 500 puts "500" in the field,
        // sets minRateTemp to 500 and shows the clear icon.
        view.etMinPaymentRate.setText(viewModel.minRate?.toStringOrEmpty())
        view.etMaxPaymentRate.setText(viewModel.maxRate?.toStringOrEmpty())



        view.dvFrom.date = viewModel.fromDateTemp
        view.dvTo.date = viewModel.toDateTemp

        setUpPicker(
            dateTextView = view.dvFrom,
            title = view.dvFrom.title,
            isFrom = true
        )
        setUpPicker(
            dateTextView = view.dvTo,
            title = view.dvTo.title,
            isFrom = false
        )


        view.cbExcludeSnoozed.isChecked = viewModel.excludeSnoozedTemp
        // The listener is attached after isChecked is set, so restoring the state does not write
        // it back.
        view.cbExcludeSnoozed.setOnCheckedChangeListener { buttonView, isChecked ->
            viewModel.excludeSnoozedTemp = isChecked
        }
    }

    override fun onDestroyView() {
        // The selector's callback is cleared before super runs, while the view still exists, so
        // the selector keeps no reference to this fragment.
        view!!.esvEmployeeSelector.callback = null
        super.onDestroyView()
    }

    /**
     * The clear icon is visible only while its field has text, both at setup and after every edit.
     */
    private fun initClearView(editText: AppCompatEditText, ivClear: AppCompatImageView) {
        ivClear.visibility = if (editText.text?.isNotEmpty() == true) View.VISIBLE else View.GONE
        editText.addTextChangedListener(object : SimpleTextWatcher() {

            override fun afterTextChanged(s: Editable) {
                super.afterTextChanged(s)
                ivClear.visibility = if (s.isNotEmpty()) View.VISIBLE else View.GONE
            }
        })
    }

    override fun onClick(view: View) {
        invokeIfCanAccepted(withDebounce = false) {
            when (view.id) {
                // Setting empty text fires the watchers, which set the temp rate to null and hide
                // the icon.
                R.id.ivClearMin -> this.view!!.etMinPaymentRate.setText("")
                R.id.ivClearMax -> this.view!!.etMaxPaymentRate.setText("")
                R.id.evEmployee -> showEmployeeSelector()
            }
        }
    }

    /**
     * Each of the three enum types is optional. A type missing from the map leaves its chip group
     * unchanged.
     */
    private fun fillEnums(enums: Map<EnumType, ServerEnum>) {
        enums[EnumType.CUSTOMER_FLAGS]?.let {
            fillFlags(it)
        }
        enums[EnumType.CUSTOMER_STATUS]?.let {
            fillCustomerStatuses(it)
        }
        enums[EnumType.PACKAGE_STATUS]?.let {
            fillProductStatuses(it)
        }
    }

    private fun fillFlags(se: ServerEnum) {
        fillChips(
            view!!.cgFlags,
            se,
            viewModel.customerFlagsTemp
        ) { enumItem, isSelected ->
            updateFlags(enumItem, isSelected)
        }
    }

    private fun fillCustomerStatuses(se: ServerEnum) {
        fillChips(
            view!!.cgStatuses,
            se,
            viewModel.customerStatusesTemp
        ) { enumItem, isSelected ->
            updateStatuses(enumItem, isSelected)
        }
    }

    private fun fillProductStatuses(se: ServerEnum) {
        fillChips(
            view!!.cgProductStatuses,
            se,
            viewModel.productStatusesTemp
        ) { enumItem, isSelected ->
            updateProductStatuses(enumItem, isSelected)
        }
    }

    /**
     * All chips are removed and rebuilt, so calling this again never adds duplicates. A chip
     * starts selected when its item is contained in the given temp list.
     */
    private fun fillChips(
        chipGroup: ChipGroup,
        se: ServerEnum,
        selectedEnums: List<EnumItem>,
        updateLambda: (EnumItem, Boolean) -> Unit
    ) {
        chipGroup.removeAllViews()
        se.items.forEach { enumItem ->
            val isSelected = selectedEnums.contains(enumItem)
            chipGroup.addView(
                createChip(
                    enumItem,
                    isSelected,
                    updateLambda
                )
            )
        }
    }

    private fun createChip(
        enumItem: EnumItem,
        isSelected: Boolean,
        updateLambda: (EnumItem, Boolean) -> Unit
    ) = Chip(context).apply {

        // The label keeps only the text before the first "(", then trims spaces and one trailing
        // dot. For example, "Active (long term)" becomes "Active", and "Closed." becomes "Closed".
        text = enumItem.nameToDisplay.substringBefore("(").trim().removeSuffix(".")
        setChipIconTintResource(R.color.chipIconTint)
        setCheckedIconResource(R.drawable.ic_check)
        isCheckable = true
        // The check icon is visible only on selected chips. The listener is set after isChecked,
        // so the initial state is not sent to the view model.
        isCheckedIconVisible = isSelected
        isChecked = isSelected
        tag = enumItem
        setOnCheckedChangeListener { buttonView, isChecked ->
            updateLambda.invoke(tag as EnumItem, isChecked)
            isCheckedIconVisible = isChecked
        }
    }

    private fun updateFlags(enumItem: EnumItem, isSelected: Boolean) {
        viewModel.updateFlags(enumItem, isSelected)
    }

    private fun updateStatuses(enumItem: EnumItem, isSelected: Boolean) {
        viewModel.updateStatuses(enumItem, isSelected)
    }

    private fun updateProductStatuses(enumItem: EnumItem, isSelected: Boolean) {
        viewModel.updateProductStatuses(enumItem, isSelected)
    }

    override fun suggestionSelected(suggestion: SearchSuggestion) {
        // Suggestions that are not an Employee are ignored.
        if (suggestion is Employee) {
            view!!.evEmployee.employee = suggestion
        }
    }

    override fun cancelSuggestionsSearchRequest() {
        viewModel.cancelSuggestionsSearchRequest()
    }

    override fun requestNewSuggestionSearch(query: String) {
        viewModel.requestNewSuggestionsSearch(query)
    }

    override fun onBackPressed() = view!!.esvEmployeeSelector.onBackPressed()

    internal fun showEmployeeSelector() {
        // A click on the employee row clears a chosen employee. When none is chosen, the click
        // opens the selector instead.
        if (view!!.evEmployee.employee != null) view!!.evEmployee.employee = null
        else view!!.esvEmployeeSelector.showSelector()
    }

    override fun onSetEmployee(employee: Employee?) {
        viewModel.employeeTemp = employee
    }

    internal fun isBeforeTo(dateTime: DateTime): Boolean {
        val toDate = view!!.dvTo.date
        // With no "to" date, any date passes. Otherwise the date must be strictly earlier, so an
        // equal instant is rejected with an alert.
        val isBefore = toDate?.let { dateTime.isBefore(it.millis) } ?: true
        if (!isBefore) showAlert(getString(R.string.before_to))
        return isBefore
    }

    internal fun isAfterFrom(dateTime: DateTime): Boolean {
        val fromDate = view!!.dvFrom.date
        // With no "from" date, any date passes. Otherwise the date must be strictly later, so an
        // equal instant is rejected with an alert.
        val isAfter = fromDate?.let { dateTime.isAfter(it.millis) } ?: true
        if (!isAfter) showAlert(getString(R.string.after_from))
        return isAfter
    }

    private fun setUpPicker(
        dateTextView: DateViewNew,
        title: String = dateTextView.title,
        isFrom: Boolean
    ) {

        dateTextView.callback = generateDateViewCallback(isFrom)

        dateTextView.setOnClickListener {
            invokeIfCanAccepted(withDebounce = false) {
                // A click on a filled date clears it, otherwise the picker is opened
                if (dateTextView.date != null) {
                    dateTextView.date = null
                    // The cleared value, which is null here, is also written to the matching temp
                    // date.
                    if (isFrom) viewModel.fromDateTemp = dateTextView.date
                    else viewModel.toDateTemp = dateTextView.date
                } else
                    openDatePicker(title) { _, year, monthOfYear, dayOfMonth ->
                        // "from" starts at the beginning of the day, "to" ends at its last minute
                        val hours =
                            if (isFrom) 0 else 23
                        val minutes =
                            if (isFrom) 0 else 59
                        // The picker's month is zero-based while Joda months start at 1, hence the
                        // +1. For example, a picked month index 2 with isFrom false gives month 3
                        // at 23:59 UTC.
                        var dateTime: DateTime? =
                            DateTime(
                                year,
                                monthOfYear + 1,
                                dayOfMonth,
                                hours,
                                minutes,
                                DateTimeZone.UTC
                            )
                        // A date that breaks the from-before-to order becomes null after its
                        // alert, so the view keeps its previous state.
                        dateTime = if (isFrom) {
                            if (isBeforeTo(dateTime!!)) dateTime else null
                        } else {
                            if (isAfterFrom(dateTime!!)) dateTime else null
                        }
                        dateTime?.let {
                            dateTextView.date = it
                        }
                    }
            }
        }
    }

    internal fun openDatePicker(title: String, listener: DatePickerDialog.OnDateSetListener) {
        // The picker opens on the device's current date.
        val now = Calendar.getInstance()
        DatePickerDialog.newInstance(
            listener,
            now.get(Calendar.YEAR),  // Initial year selection
            now.get(Calendar.MONTH),  // Initial month selection
            now.get(Calendar.DAY_OF_MONTH) // Initial day selection
        ).apply {
            isThemeDark = false
            vibrate(true)
            dismissOnPause(true)
            showYearPickerFirst(false)
            version = DatePickerDialog.Version.VERSION_1
            accentColor = getColorApp(R.color.colorAccent)
            setOkColor(getColorApp(R.color.white))
            setCancelColor(getColorApp(R.color.white))
            setTitle(title)
            scrollOrientation = DatePickerDialog.ScrollOrientation.HORIZONTAL

        }.also {
            // The dialog is shown only if the fragment manager is available; otherwise nothing
            // appears.
            fragmentManager?.let { fm ->
                it.show(fm, DatePickerDialog::class.simpleName)
            }
        }
    }

    /**
     * The callback returned for "from" writes into fromDateTemp, and the one for "to" writes into
     * toDateTemp.
     */
    private fun generateDateViewCallback(isFrom: Boolean): DateViewCallback {
        return if (isFrom) {
            object : DateViewCallback {

                override fun onSetDate(date: DateTime?) {
                    viewModel.fromDateTemp = date
                }
            }
        } else
            object : DateViewCallback {

                override fun onSetDate(date: DateTime?) {
                    viewModel.toDateTemp = date
                }
            }
    }

    companion object {
        private val EXTRA_KEY = MiscellaneousUtils.getExtra("EXTRA_KEY")

        /**
         * The key is stored under EXTRA_KEY. A null key reaches the fragment as "" through
         * viewModelKey.
         */
        fun newInstance(key: String?) = FilterFragment().apply {
            arguments = Bundle().apply {

                putString(EXTRA_KEY, key)
            }
        }
    }
}

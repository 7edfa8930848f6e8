/*
 * Edits the customer-map filter by writing each user change straight into temporary fields of a
 * CustomerMapViewModel, chosen by the key passed in the arguments. On a fresh start it clears old
 * filter data. It then builds chip groups from server enums, both from the current value and
 * through LiveData, and wires payment-rate fields, date views, a snoozed checkbox and an employee
 * selector. Employee search runs as a loop: the selector asks for suggestions through this
 * fragment, the view model loads them, and employeesLiveData hands them back to the selector. A
 * picked date is checked against the opposite bound before it is shown.
 */
package com.zenlalin.sunamiandroid.flow.main.search_filter_map.filter

import android.os.Bundle
import android.text.Editable
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import com.arlib.floatingsearchview.suggestions.model.SearchSuggestion
import com.zenlalin.sunamiandroid.R
import com.zenlalin.sunamiandroid.back_press_processor.BackPressProcessor
import com.zenlalin.sunamiandroid.flow.base.BaseToolbarFragment
import com.zenlalin.sunamiandroid.flow.base.search.SearchViewModel
import com.zenlalin.sunamiandroid.flow.main.customers_map.CustomerMapViewModel
import com.zenlalin.sunamiandroid.getColorApp
import com.zenlalin.sunamiandroid.getStringApp
import com.zenlalin.sunamiandroid.models.employee.Employee
import com.zenlalin.sunamiandroid.server_enums.EnumType
import com.zenlalin.sunamiandroid.server_enums.EnumType.CUSTOMER_FLAGS
import com.zenlalin.sunamiandroid.server_enums.EnumType.CUSTOMER_STATUS
import com.zenlalin.sunamiandroid.server_enums.EnumType.PACKAGE_STATUS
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
import kotlinx.android.synthetic.main.fragment_filter.*
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import java.util.Calendar

/**
 * Serves as the callback for the employee autocomplete selector, the employee view, back presses
 * and clicks on the employee row and the two clear icons.
 */
class FilterMapFragment : BaseToolbarFragment<CustomerMapViewModel>(), BackPressProcessor,
    AutocompleteSelectorCallback, View.OnClickListener, EmployeeViewCallback {

    companion object {
        /**
         * Argument key under which newInstance stores the view model key.
         */
        private val EXTRA_KEY = MiscellaneousUtils.getExtra("EXTRA_KEY")

        fun newInstance(key: String?) = FilterMapFragment().apply {
            arguments = Bundle().apply {
                putString(EXTRA_KEY, key)
            }
        }
    }

    override val screenTitle: String = getStringApp(R.string.search_filter)
    override val viewModelClass = CustomerMapViewModel::class.java
    /**
     * Lazy, so the arguments are read only on first use; a missing bundle or key gives "".
     */
    override val viewModelKey: String by lazy {
        arguments?.getString(EXTRA_KEY, "") ?: ""
    }

    override val layoutId = R.layout.fragment_filter

    /**
     * Runs with the view model as receiver; observers are bound to viewLifecycleOwner, so they
     * stop when the view is destroyed, and null enum maps are ignored.
     */
    override val observeLiveData: (CustomerMapViewModel).() -> Unit = {
        customerEnumsLiveData.observe(viewLifecycleOwner) { enums ->
            if (enums != null) {
                fillEnums(enums)
            }
        }
        isEmployeeSearchLoadingLiveData.observeAndClear(viewLifecycleOwner) { isEmployeeSearchLoading ->
            if (isEmployeeSearchLoading) {
                esvEmployeeSelector.showProgress()
            } else {
                esvEmployeeSelector.hideProgress()
            }
        }
        employeesLiveData.observe(viewLifecycleOwner) {
            esvEmployeeSelector.showSuggestions(it)
        }
    }

    override val isFragmentViewModelScope = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A saved state exists only when the view is restored, so edits survive recreation and are
        // wiped only on a fresh start.
        if (savedInstanceState == null) {
            viewModel.clearOldFilterData()
        }
        // The observer will also deliver this value, so the chips are built twice; fillChips
        // empties each group first, so nothing is duplicated.
        viewModel.customerEnumsLiveData.value?.let { fillEnums(it) }
        esvEmployeeSelector.callback = this
        // The employee row is shown only when the view model allows seeing some employees.
        evEmployee.visibility = if (viewModel.canSeeSomeEmployees()) {
            VISIBLE
        } else {
            GONE
        }
        evEmployee.employee = viewModel.employeeTemp
        evEmployee.callback = this

        setOnClickListenerToViews(evEmployee,
            ivClearMin,
            ivClearMax
        )

        // Set up before the texts are filled below, so their afterTextChanged calls already drive
        // the clear icons.
        initClearView(etMaxPaymentRate, ivClearMax)
        initClearView(etMinPaymentRate, ivClearMin)

        etMinPaymentRate.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                super.onTextChanged(s, start, before, count)
                // Blank text gives null, "12" gives 12, and text that does not parse as an Int,
                // such as "99999999999", also gives null.
                viewModel.minRateTemp = etMinPaymentRate.text.toStringOrNullIfEmpty()?.toIntOrNull()
            }
        })
        etMaxPaymentRate.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                super.onTextChanged(s, start, before, count)
                viewModel.maxRateTemp = etMaxPaymentRate.text.toStringOrNullIfEmpty()?.toIntOrNull()
            }
        })
        // The watchers are already attached, so this copies minRate and maxRate into minRateTemp
        // and maxRateTemp; a null rate sets empty text, so the temp value becomes null.
        etMinPaymentRate.setText(viewModel.minRate?.toStringOrEmpty())
        etMaxPaymentRate.setText(viewModel.maxRate?.toStringOrEmpty())
        dvFrom.date = viewModel.fromDateTemp
        dvTo.date = viewModel.toDateTemp

        setUpPicker(dvFrom, isFrom = true)
        setUpPicker(dvTo, isFrom = false)

        // The state is set before the listener is attached, so this assignment does not write back
        // to the view model.
        cbExcludeSnoozed.isChecked = viewModel.excludeSnoozedTemp
        cbExcludeSnoozed.setOnCheckedChangeListener { _, isChecked ->
            viewModel.excludeSnoozedTemp = isChecked
        }
    }

    override fun onDestroyView() {
        // Cleared so the selector holds no reference to this fragment once its view is gone.
        esvEmployeeSelector.callback = null
        super.onDestroyView()
    }

    /**
     * The watcher fires only on later edits, so the starting visibility is taken from the current
     * text here.
     */
    private fun initClearView(editText: AppCompatEditText, ivClear: AppCompatImageView) {
        ivClear.visibility = if (editText.text?.isNotEmpty() == true) {
            VISIBLE
        } else {
            GONE
        }
        editText.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                super.afterTextChanged(s)
                ivClear.visibility = if (s.isNotEmpty()) {
                    VISIBLE
                } else {
                    GONE
                }
            }
        })
    }

    /**
     * Clearing a rate field goes through its watcher, which sets the matching temp rate to null.
     */
    override fun onClick(view: View) {
        invokeIfCanAccepted {
            when (view.id) {
                R.id.evEmployee -> showEmployeeSelector()
                R.id.ivClearMin -> etMinPaymentRate.setText("")
                R.id.ivClearMax -> etMaxPaymentRate.setText("")
            }
        }
    }

    /**
     * An enum type missing from the map leaves that chip group untouched.
     */
    private fun fillEnums(enums: Map<EnumType, ServerEnum>) {
        enums[CUSTOMER_FLAGS]?.let { fillFlags(it) }
        enums[CUSTOMER_STATUS]?.let { fillCustomerStatuses(it) }
        enums[PACKAGE_STATUS]?.let { fillProductStatuses(it) }
    }

    private fun fillFlags(serverEnum: ServerEnum) {
        fillChips(cgFlags, serverEnum, viewModel.customerFlagsTemp) { enumItem, isSelected ->
            updateFlags(enumItem, isSelected)
        }
    }

    private fun fillCustomerStatuses(serverEnum: ServerEnum) {
        fillChips(cgStatuses, serverEnum, viewModel.customerStatusesTemp) { enumItem, isSelected ->
            updateStatuses(enumItem, isSelected)
        }
    }

    private fun fillProductStatuses(serverEnum: ServerEnum) {
        fillChips(cgProductStatuses, serverEnum, viewModel.productStatusesTemp) { enumItem, isSelected ->
            updateProductStatuses(enumItem, isSelected)
        }
    }

    /**
     * Rebuilds the group from scratch; an item counts as selected when the temp list contains an
     * equal EnumItem.
     */
    private fun fillChips(
        chipGroup: ChipGroup,
        serverEnum: ServerEnum,
        selectedEnums: List<EnumItem>,
        updateLambda: (EnumItem, Boolean) -> Unit
    ) {
        chipGroup.removeAllViews()
        serverEnum.items.forEach { enumItem ->
            val isSelected = selectedEnums.contains(enumItem)
            chipGroup.addView(createChip(enumItem, isSelected, updateLambda))
        }
    }

    private fun createChip(
        enumItem: EnumItem,
        isSelected: Boolean,
        updateLambda: (EnumItem, Boolean) -> Unit
    ) = Chip(context).apply {
        // Keeps the text before any "(", trimmed, without a trailing dot: "Overdue (30 days)."
        // becomes "Overdue" and "Paid." becomes "Paid".
        text = enumItem.nameToDisplay.substringBefore("(").trim().removeSuffix(".")
        setChipIconTintResource(R.color.chipIconTint)
        setCheckedIconResource(R.drawable.ic_check)
        isCheckable = true
        // Checked state is set before the listener below, so building chips never calls the update
        // lambda.
        isCheckedIconVisible = isSelected
        isChecked = isSelected
        // The item rides on the tag so the listener can hand it back to the view model.
        tag = enumItem
        setOnCheckedChangeListener { _, isChecked ->
            updateLambda(tag as EnumItem, isChecked)
            isCheckedIconVisible = isChecked
        }
    }

    private fun updateFlags(item: EnumItem, isSelected: Boolean) {
        viewModel.updateFlags(item, isSelected)
    }

    private fun updateStatuses(item: EnumItem, isSelected: Boolean) {
        viewModel.updateStatuses(item, isSelected)
    }

    private fun updateProductStatuses(item: EnumItem, isSelected: Boolean) {
        viewModel.updateProductStatuses(item, isSelected)
    }

    /**
     * Suggestions that are not an Employee are ignored.
     */
    override fun suggestionSelected(suggestion: SearchSuggestion) {
        (suggestion as? Employee)?.let { employee ->
            evEmployee.employee = employee
        }
    }

    override fun cancelSuggestionsSearchRequest() {
        viewModel.cancelSuggestionsSearchRequest()
    }

    override fun requestNewSuggestionSearch(query: String) {
        viewModel.requestNewSuggestionsSearch(query)
    }

    /**
     * Reports the back press as handled only when the selector consumes it.
     */
    override fun onBackPressed(): Boolean {
        return esvEmployeeSelector.onBackPressed()
    }

    /**
     * Works as a toggle: a filled row is cleared, an empty one opens the selector.
     */
    fun showEmployeeSelector() {
        if (evEmployee.employee != null) {
            evEmployee.employee = null
        } else {
            esvEmployeeSelector.showSelector()
        }
    }

    override fun onSetEmployee(employee: Employee?) {
        viewModel.employeeTemp = employee
    }

    /**
     * With no "to" date any value passes; the check is strict, so a "from" equal to "to" is
     * rejected with an alert.
     */
    fun isBeforeTo(dateTime: DateTime): Boolean {
        val isCorrect = dvTo.date?.let {
            dateTime.isBefore(it.millis)
        } ?: true
        if (!isCorrect) {
            showAlert(getString(R.string.before_to))
        }
        return isCorrect
    }

    /**
     * A "to" at 23:59 on the same day as a "from" at 00:00 is after it, so it is accepted.
     */
    fun isAfterFrom(dateTime: DateTime): Boolean {
        val isCorrect = dvFrom.date?.let {
            dateTime.isAfter(it.millis)
        } ?: true
        if (!isCorrect) {
            showAlert(getString(R.string.after_from))
        }
        return isCorrect
    }

    /**
     * The title defaults to the date view's own title.
     */
    private fun setUpPicker(dateView: DateViewNew, title: String = dateView.title, isFrom: Boolean) {
        dateView.callback = generateDateViewCallback(isFrom)
        dateView.setOnClickListener {
            invokeIfCanAccepted {
                // A click on a filled date clears it, otherwise a picker is opened
                if (dateView.date != null) {
                    // The view is cleared first, so the null it now holds is what goes into the
                    // temp field.
                    dateView.date = null
                    if (isFrom) {
                        viewModel.fromDateTemp = dateView.date
                    } else {
                        viewModel.toDateTemp = dateView.date
                    }
                } else {
                    openDatePicker(title, DatePickerDialog.OnDateSetListener { _, year, monthOfYear, dayOfMonth ->
                        // "From" starts at the beginning of the day, "to" ends at its end
                        val hour = if (isFrom) 0 else 23
                        val minute = if (isFrom) 0 else 59
                        // The picker's month is zero-based and Joda's is one-based: choosing 5
                        // March gives monthOfYear 2, so "to" becomes 5 March 23:59 UTC.
                        val chosenDate = DateTime(year, monthOfYear + 1, dayOfMonth, hour, minute, DateTimeZone.UTC)
                        val isCorrect = (if (isFrom) isBeforeTo(chosenDate) else isAfterFrom(chosenDate))
                        // A rejected date leaves the view showing its previous value.
                        val finalDate = if (isCorrect) chosenDate else null
                        if (finalDate != null) {
                            dateView.date = finalDate
                        }
                    })
                }
            }
        }
    }

    /**
     * Opens on today's date from the device's default calendar, whose MONTH is zero-based as the
     * picker expects.
     */
    fun openDatePicker(title: String, listener: DatePickerDialog.OnDateSetListener) {
        val now = Calendar.getInstance()
        val dpd = DatePickerDialog.newInstance(
            listener,
            now.get(Calendar.YEAR),
            now.get(Calendar.MONTH),
            now.get(Calendar.DAY_OF_MONTH)
        )
        dpd.setThemeDark(false)
        dpd.vibrate(true)
        dpd.dismissOnPause(true)
        dpd.showYearPickerFirst(false)
        dpd.version = DatePickerDialog.Version.VERSION_1
        dpd.accentColor = getColorApp(R.color.colorAccent)
        dpd.setOkColor(getColorApp(R.color.white))
        dpd.setCancelColor(getColorApp(R.color.white))
        dpd.setTitle(title)
        dpd.scrollOrientation = DatePickerDialog.ScrollOrientation.HORIZONTAL
        // Without a fragment manager the dialog is not shown.
        fragmentManager?.let { dpd.show(it, DatePickerDialog::class.simpleName) }
    }

    /**
     * Returns a callback that writes dates set on the view into fromDateTemp or toDateTemp,
     * depending on isFrom.
     */
    private fun generateDateViewCallback(isFrom: Boolean) = if (isFrom) {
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

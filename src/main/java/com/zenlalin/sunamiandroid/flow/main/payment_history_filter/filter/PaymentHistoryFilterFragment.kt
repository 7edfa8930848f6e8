/*
 * Lets the user edit the payment history filter: a payment type, a destination type and an
 * optional from/to date range. Each choice is written to the PaymentHistoryViewModel's temporary
 * fields rather than applied here, and the view model is obtained with isFragmentViewModelScope
 * set to false. Payment types arrive through paymentTypesLiveData and go through fillTypes, which
 * loads the spinner and makes it visible. Each date view toggles: tapping a set date clears it,
 * and tapping an empty one opens a picker whose result is checked against the other date.
 */
package com.zenlalin.sunamiandroid.flow.main.payment_history_filter.filter

import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import androidx.lifecycle.Observer
import com.zenlalin.sunamiandroid.R
import com.zenlalin.sunamiandroid.enums.EmployeePaymentType
import com.zenlalin.sunamiandroid.flow.base.BaseToolbarFragment
import com.zenlalin.sunamiandroid.flow.base.adapters.SpinnerSelectableAdapter
import com.zenlalin.sunamiandroid.flow.main.payment_history.PaymentHistoryViewModel
import com.zenlalin.sunamiandroid.getColorApp
import com.zenlalin.sunamiandroid.getStringApp
import com.zenlalin.sunamiandroid.models.payment_type.PaymentType
import com.zenlalin.sunamiandroid.views.date_view.DateViewCallback
import com.zenlalin.sunamiandroid.views.date_view.DateViewNew
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import kotlinx.android.synthetic.main.fragment_employee_payments_filter.*
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import java.util.Calendar

class PaymentHistoryFilterFragment : BaseToolbarFragment<PaymentHistoryViewModel>() {

    override val isFragmentViewModelScope = false
    override val screenTitle = getStringApp(R.string.payments_filter)
    override val viewModelClass = PaymentHistoryViewModel::class.java
    override val layoutId = R.layout.fragment_employee_payments_filter
    /**
     * A null or empty list is ignored, so the type spinner keeps whatever items and visibility it
     * already had.
     */
    override val observeLiveData: (PaymentHistoryViewModel.() -> Unit) = {
        paymentTypesLiveData.observe(viewLifecycleOwner, Observer {
            if (it != null && it.isNotEmpty()) fillTypes(it)
        })
    }

    companion object {
        fun newInstance() =
                PaymentHistoryFilterFragment().apply {
                    arguments = Bundle().apply {}
                }
    }

    /**
     * The lambda lets the adapter read the spinner's current position each time it needs it. The
     * adapter is lazy because context is read on first use in onViewCreated.
     */
    private val destinationAdapter by lazy {
        SpinnerSelectableAdapter<EmployeePaymentType>(
                context!!,
                EmployeePaymentType.values().toList(),
                { spDestinationType.selectedItemPosition })
    }

    /**
     * Its first items are whatever the live data holds on first access. Later lists replace them
     * through fillTypes.
     */
    private val typesAdapter by lazy {
        SpinnerSelectableAdapter<PaymentType>(
                context!!,
                viewModel.paymentTypesLiveData.value ?: ArrayList(),
                { spPaymentTypes.selectedItemPosition })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Temporary filter values are cleared only on a fresh start, so a screen restored from
        // saved state keeps the user's unapplied choices.
        if (savedInstanceState == null) viewModel.clearOldFilterData()

        setupTypeSpinner()
        setupDestinationSpinner()

        dvFrom.date = viewModel.fromDateTemp
        dvTo.date = viewModel.toDateTemp

        dvFrom.setUpPicker(isFrom = true)
        dvTo.setUpPicker(isFrom = false)

        // Fills the spinner from types that were already loaded before this view was created.
        if (viewModel.paymentTypesLiveData.value.isNullOrEmpty().not()) fillTypes(viewModel.paymentTypesLiveData.value!!)
    }

    private fun setupTypeSpinner() {
        spPaymentTypes.adapter = typesAdapter
        spPaymentTypes.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>?) = Unit

            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // A null item leaves paymentTypeTemp unchanged.
                typesAdapter.getItem(position)?.let { viewModel.paymentTypeTemp = it }
            }
        }
    }

    private fun setupDestinationSpinner() {
        spDestinationType.adapter = destinationAdapter
        spDestinationType.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>?) = Unit

            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                destinationAdapter.getItem(position)?.let { viewModel.employeePaymentTypeTemp = it }
            }
        }
        // Restores the stored destination position. If it is null, the spinner stays on its first
        // entry.
        viewModel.employeePaymentType()?.let { spDestinationType.setSelection(it) }
    }

    private fun DateViewNew.setUpPicker(title: String = this.title, isFrom: Boolean) {
        callback = generateDateViewCallback(isFrom)
        setOnClickListener {
            invokeIfCanAccepted {
                if (date != null) {
                    // Clearing the view sets date to null, so the matching temp field below is
                    // also set to null.
                    date = null
                    if (isFrom) {
                        viewModel.fromDateTemp = date
                    } else {
                        viewModel.toDateTemp = date
                    }
                } else {
                    // The picker's month is zero-based, hence month + 1. For example, choosing day
                    // 5 of the third month gives month 2, so "from" becomes day 5 00:00 UTC and
                    // "to" becomes day 5 23:59 UTC.
                    openDatePicker(title) { _, year, month, day ->
                        // "From" starts at the beginning of the day, "to" ends at its last minute
                        val dateSelected = DateTime(
                                year,
                                month + 1,
                                day,
                                if (isFrom) {
                                    0
                                } else {
                                    23
                                },
                                if (isFrom) {
                                    0
                                } else {
                                    59
                                },
                                DateTimeZone.UTC
                        )
                        val isAvailable: Boolean = if (isFrom) {
                            isBeforeTo(dateSelected)
                        } else {
                            isAfterFrom(dateSelected)
                        }
                        // A rejected date leaves the view unchanged; the check has already shown
                        // an alert.
                        if (isAvailable) date = dateSelected
                    }
                }
            }
        }
    }

    /**
     * Routes each view's date changes to fromDateTemp or toDateTemp, depending on which view it
     * is.
     */
    private fun generateDateViewCallback(isFrom: Boolean): DateViewCallback = if (isFrom) {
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

    fun isBeforeTo(dateTime: DateTime): Boolean {
        val dateTo = dvTo.date
        // With no "to" date, the let yields null, and null != false is true, so any date passes.
        // The comparison is strict: 00:00 on the same day as a 23:59 "to" passes, but a date at
        // exactly the "to" instant fails.
        val isAvailable = dateTo?.let { dateTime.isBefore(it.millis) } != false
        if (!isAvailable) showAlert(getString(R.string.before_to))
        return isAvailable
    }

    fun isAfterFrom(dateTime: DateTime): Boolean {
        val dateFrom = dvFrom.date
        // Mirrors isBeforeTo: an empty "from" accepts everything, and a 23:59 "to" is valid on the
        // same day as a 00:00 "from".
        val isAvailable = dateFrom?.let { dateTime.isAfter(it.millis) } != false
        if (!isAvailable) showAlert(getString(R.string.after_from))
        return isAvailable
    }

    fun openDatePicker(title: String, listener: DatePickerDialog.OnDateSetListener) {
        // The picker opens on today's date, using the device's default calendar and time zone.
        val day = Calendar.getInstance()
        val dpd = DatePickerDialog.newInstance(
                listener,
                day.get(Calendar.YEAR),
                day.get(Calendar.MONTH),
                day.get(Calendar.DAY_OF_MONTH)
        )
        dpd.apply {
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
        }
        // Without a fragment manager, the dialog is not shown and the tap does nothing.
        fragmentManager?.let {
            dpd.show(it, DatePickerDialog::class.simpleName)
        }
    }

    private fun fillTypes(types: List<PaymentType>) {
        // Replaces the whole list rather than appending to it.
        typesAdapter.clear()
        typesAdapter.addAll(types)
        typesAdapter.notifyDataSetChanged()
        // Re-selects the stored paymentType if the new list contains it, using PaymentType
        // equality. An index of -1 is dropped, so the spinner keeps its current position.
        viewModel.paymentType?.let { paymentType -> types.indexOf(paymentType).takeIf { it >= 0 } }
                ?.let { spPaymentTypes.setSelection(it) }

        // The type spinner and its label are made visible only here, once a non-empty list has
        // been loaded.
        spPaymentTypes.visibility = View.VISIBLE
        tvPaymentType.visibility = View.VISIBLE
    }
}

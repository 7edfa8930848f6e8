/*
 * Edits an existing customer. The id and a force-load flag come from the arguments, and the view
 * model is asked to load that customer when the fragment is first created. The form is filled when
 * the load LiveData fires, while other LiveData push location, employee search and check results
 * into the form. Saving gathers every field into processCustomer, and a confirmed check dialog
 * leads to editCustomer. Contacts live in the adapter while the screen is shown and are copied
 * back into viewModel.contacts on pause, so that setupUI can restore them.
 */
package com.zenlalin.sunamiandroid.flow.main.customer_edit

import android.content.Context
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import com.arlib.floatingsearchview.suggestions.model.SearchSuggestion
import com.zenlalin.sunamiandroid.R
import com.zenlalin.sunamiandroid.SunamiContract
import com.zenlalin.sunamiandroid.back_press_processor.BackPressProcessor
import com.zenlalin.sunamiandroid.enums.Gender
import com.zenlalin.sunamiandroid.enums.LoadState
import com.zenlalin.sunamiandroid.flow.base.customer.BaseCustomerFragment
import com.zenlalin.sunamiandroid.flow.main.customer_creating.customer_create_contacts.ContactAdapter
import com.zenlalin.sunamiandroid.flow.main.customer_creating.customer_create_contacts.GenderAdapter
import com.zenlalin.sunamiandroid.flow.main.customer_creating.customer_select_location.GpsType
import com.zenlalin.sunamiandroid.flow.main.customer_creating.customer_select_location.GpsType.OWN_LOCATION
import com.zenlalin.sunamiandroid.flow.main.customer_creating.customer_select_location.GpsType.PLACE_PICKER
import com.zenlalin.sunamiandroid.getStringApp
import com.zenlalin.sunamiandroid.models.check_data.CustomerCheckData
import com.zenlalin.sunamiandroid.models.employee.Employee
import com.zenlalin.sunamiandroid.models.google_location.DetailedLocation
import com.zenlalin.sunamiandroid.no_network.CSFragmentBroadcastReceiver
import com.zenlalin.sunamiandroid.no_network.CustomerSyncBroadcastReceiver
import com.zenlalin.sunamiandroid.utils.MiscellaneousUtils
import com.zenlalin.sunamiandroid.utils.currentCountryCode
import com.zenlalin.sunamiandroid.utils.textStr
import com.zenlalin.sunamiandroid.utils.isGpsPermissionGranted
import com.zenlalin.sunamiandroid.utils.observeAndClear
import com.zenlalin.sunamiandroid.utils.setOnClickListenerToViews
import com.zenlalin.sunamiandroid.utils.showAlertDialog
import com.zenlalin.sunamiandroid.views.autocomplete_selector.AutocompleteSelectorCallback
import kotlinx.android.synthetic.main.fragment_customer_edit.*

class CustomerEditFragment : BaseCustomerFragment<CustomerEditViewModel>(), BackPressProcessor,
    AutocompleteSelectorCallback, CustomerSyncBroadcastReceiver.CustomerSyncBroadcastReceiverCallback {
    companion object {
        private val EXTRA_ID = MiscellaneousUtils.getExtra("EXTRA_CUSTOMER_ID")
        private val EXTRA_FORCE_LOAD = MiscellaneousUtils.getExtra("EXTRA_FORCE_LOAD")
        /**
         * The flag is stored as an Int, 1 or 0, and forceLoad reads it back by comparing with 1.
         */
        fun newInstance(id: String, forceLoad: Boolean = false) =
            CustomerEditFragment().apply {
                arguments = Bundle().also { bundle ->
                    bundle.putString(EXTRA_ID, id)
                    bundle.putInt(EXTRA_FORCE_LOAD, if (forceLoad) 1 else 0)
                }
            }
    }

    // A missing argument bundle or id gives an empty string, never null.
    private val customerId: String by lazy { arguments?.getString(EXTRA_ID, "").orEmpty() }
    // A missing bundle or key gives false, because getInt falls back to 0 and a null bundle
    // compares unequal to 1.
    private val forceLoad: Boolean by lazy { arguments?.getInt(EXTRA_FORCE_LOAD) == 1 }
    // Built lazily on first use; the !! throws if the fragment has no context at that moment.
    private val genderAdapter by lazy { GenderAdapter(context!!) }
    private val contactsAdapter by lazy { ContactAdapter(context!!) }

    // Set only by the leaving dialog's yes button, so the pressBack that follows makes
    // onBackPressed return false instead of showing the dialog again.
    private var isBackPressAllowed = false

    override val screenTitle = getStringApp(R.string.edit_customer)

    override val viewModelClass = CustomerEditViewModel::class.java

    override val layoutId = R.layout.fragment_customer_edit

    // Runs with the view model as receiver, so the LiveData names below are its members.
    override val observeLiveData: CustomerEditViewModel.() -> Unit = {
        detailedLocationLiveData.observe(viewLifecycleOwner) {
            it?.let {
                // The address group is shown the first time a resolved location arrives.
                gAdress.visibility = VISIBLE
                etCountry.setText(it.country)
                etAdministrative.setText(it.administrativeArea)
                etLocality.setText(it.city)
                etPostalCode.setText(it.postalCode)
                etAddress.setText(it.boxAddress)
                showAlert(SunamiContract.CHECK_AND_FILL)
                // Cleared after use so that an observer attached again, for example after the view
                // is recreated, does not re-apply the same address and alert.
                detailedLocationLiveData.value = null
            }
        }

        customerLoadLiveData.observe(viewLifecycleOwner) {
            // Compared with true because the value is reset to null below, and null must not
            // refill the form.
            if (it == true) {
                fillData()
                customerLoadLiveData.value = null
            }
        }

        checkCustomerLiveData.observeAndClear(viewLifecycleOwner) { showCheckDialog(it) }

        isEmployeeSearchLoadingLiveData.observeAndClear(viewLifecycleOwner) { isLoading ->
            if (isLoading) esvEmployeeSelector.showProgress()
            else esvEmployeeSelector.hideProgress()
        }

        employeesLiveData.observe(viewLifecycleOwner) { esvEmployeeSelector.showSuggestions(it) }

        employeeLiveData.observe(viewLifecycleOwner) { it?.run { displayEmployee(this) } }

        employeeLoadLiveDate.observeAndClear(viewLifecycleOwner) { displayEmployeeSelector(it) }
    }

    internal fun displayEmployeeSelector(state: LoadState) {
        // Both conditions are needed: during Loading the bar stays GONE when canSelectEmployee()
        // is false.
        pbEmployeeProgress.visibility = if (state == LoadState.Loading && viewModel.canSelectEmployee()) VISIBLE else GONE
    }

    private fun displayEmployee(employee: Employee?) {
        evEmployee.employee = employee
        // The isLoaded flag is copied from the holder so that processPage can pass it back
        // unchanged.
        evEmployee.isLoaded = viewModel.customerInfoHolder.isEmployeeLoaded
        evEmployee.visibility = if (viewModel.canSelectEmployee()) VISIBLE else GONE
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Needed so that onCreateOptionsMenu is called and the save item appears.
        setHasOptionsMenu(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A restored state skips the load, so rotation keeps the user's edits instead of
        // overwriting them with stored data.
        if (savedInstanceState == null) viewModel.updateCustomerInfo(customerId, forceLoad)
        // The search view reports back through suggestionSelected and the two suggestion request
        // methods below.
        esvEmployeeSelector.callback = this
        CSFragmentBroadcastReceiver(this, this)
    }

    override fun onPause() {
        // Cleared first so that repeated pauses replace the list rather than append duplicates.
        viewModel.contacts.also {
            it.clear()
            it += contactsAdapter.getSnapshot()
        }
        super.onPause()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Removes items added by others before the save menu is inflated, so only the save action
        // remains.
        menu.clear()
        inflater.inflate(R.menu.menu_save, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem) = super.onOptionsItemSelected(item.also {
        // The save check runs inside invokeIfCanAccepted, and super is still called with the same
        // item in every case.
        invokeIfCanAccepted { if (item.getItemId() == R.id.action_menu_save) processPage() }
    })

    override fun setupUI() {
        setupGenderSpinner()
        rvContacts.setHasFixedSize(false)
        rvContacts.adapter = contactsAdapter
        // The adapter is reset from viewModel.contacts, which onPause keeps current, so contacts
        // survive a view recreation.
        contactsAdapter.clear()
        contactsAdapter.addAll(viewModel.contacts)
        contactsAdapter.notifyDataSetChanged()
        setOnClickListenerToViews(bSelectLocation, evEmployee, bUseCurrentLocation)
    }

    override fun fillData() {
        with(viewModel.customerInfoHolder) {
            etIdentity.setText(identity)
            etFirstName.setText(firstName)
            etLastName.setText(lastName)
            etOccupation.setText(occupation)
            // Position 1 is used for FEMALE and 0 for every other value, including null.
            spGender.setSelection(if (gender == Gender.FEMALE) 1 else 0)
            etEmail.setText(email)
            etWitnessIdentity.setText(witnessIdentity)
            etWitnessFirstName.setText(witnessFirstName)
            etWitnessLastName.setText(witnessLastName)
            // A null code leaves the picker's current country unchanged.
            witnessCountryCode?.let { ccpPicker.currentCountryCode = it }
            etPhone.setText(witnessPhone)
            // Stored so that the place picker opens at the customer's saved point.
            viewModel.customerGps = latLng
            etCountry.setText(country)
            etAdministrative.setText(administrativeArea)
            etLocality.setText(city)
            etPostalCode.setText(postalCode)
            etAddress.setText(boxAddress)
            displayEmployee(employee)
        }
    }

    override fun openNext() {
        // Falls back to an empty id when the holder has none.
        customerFlowCallback?.openCustomerCardForCreated(viewModel.customerInfoHolder.id.orEmpty(), viewModel.lastResultType)
    }

    override fun processPage() {
        // The arguments are positional, so their order must match processCustomer; the employee
        // and its isLoaded flag come from the employee view, not from the holder.
        viewModel.processCustomer(etIdentity.textStr, etFirstName.textStr, etLastName.textStr,
            etOccupation.textStr, getSelectedGender(), etEmail.textStr, contactsAdapter.getSnapshot(),
            etWitnessIdentity.textStr, etWitnessFirstName.textStr, etWitnessLastName.textStr,
            ccpPicker.currentCountryCode, etPhone.textStr, etCountry.textStr, etAdministrative.textStr,
            etLocality.textStr, etPostalCode.textStr, etAddress.textStr, evEmployee.employee, evEmployee.isLoaded)
    }

    // The else branch yields null so the when covers every view id.
    override fun onClick(view: View) = invokeIfCanAccepted { when (view.id) {
            R.id.bSelectLocation -> selectLocation()
            R.id.bUseCurrentLocation -> selectCurrentLocation()
            R.id.evEmployee -> showEmployeeSelector()
            else -> null }
    }

    private fun setupGenderSpinner() {
        spGender.adapter = genderAdapter
    }

    private fun getSelectedGender(): Gender {
        val position = spGender.selectedItemPosition
        // When the adapter has no item at the position, the gender defaults to MALE.
        return genderAdapter.getItem(position) ?: Gender.MALE
    }

    // Without permission the place picker still opens, while a request for the own location is
    // dropped.
    override fun onGPSPermissionDenied() { when (viewModel.gpsType) {
            PLACE_PICKER -> openPlacePicker(viewModel.customerGps)
            OWN_LOCATION -> null
        }
    }

    // Resumes whichever action askForGPSPermission recorded in gpsType.
    override fun onGPSPermissionGranted() { when (viewModel.gpsType) {
            PLACE_PICKER -> openPlacePicker(viewModel.customerGps)
            OWN_LOCATION -> getCurrentLocation()
        }
    }

    // Does nothing and returns null when the fragment has no activity.
    internal fun selectLocation() = activity?.also {
        if (it.isGpsPermissionGranted()) openPlacePicker(viewModel.customerGps)
        else askForGPSPermission(PLACE_PICKER)
    }

    internal fun selectCurrentLocation() = activity?.also {
        if (it.isGpsPermissionGranted()) getCurrentLocation()
        else askForGPSPermission(OWN_LOCATION)
    }

    private fun getCurrentLocation() = viewModel.getUserGps()

    private fun askForGPSPermission(gpsType: GpsType) {
        // Recorded before asking, because the permission callbacks above read it to pick the
        // action.
        viewModel.gpsType = gpsType
        askForGPSPermission()
    }

    override fun processLocation(location: DetailedLocation) = viewModel.processGPS(location)

    override fun onBackPressed(): Boolean {
        // The employee search view gets the back press first. Otherwise true is returned, and the
        // dialog shown, only when leaving is not yet allowed and the form differs. Unchanged data
        // returns false.
        return if (esvEmployeeSelector.onBackPressed()) true
        else (!isBackPressAllowed && !isDataTheSame()).also { if (it) showLeavingDialog() }
    }

    private fun isDataTheSame(): Boolean {
        // Uses the same field order as processPage, but the employee is compared only by id and
        // its loaded flag is left out.
        return viewModel.isDataTheSame(etIdentity.textStr, etFirstName.textStr, etLastName.textStr,
            etOccupation.textStr, getSelectedGender(), etEmail.textStr, contactsAdapter.getSnapshot(),
            etWitnessIdentity.textStr, etWitnessFirstName.textStr, etWitnessLastName.textStr,
            ccpPicker.currentCountryCode, etPhone.textStr, etCountry.textStr, etAdministrative.textStr,
            etLocality.textStr, etPostalCode.textStr, etAddress.textStr, evEmployee.employee?.id)
    }

    private fun showLeavingDialog() { showAlertDialog(null, getString(R.string.do_you_want_to_cancel), false, R.string.yes,
        { isBackPressAllowed = true; pressBack() }, R.string.no)
    }

    internal fun showCheckDialog(customerCheckData: CustomerCheckData) {
        // The check messages come first and the confirmation question is appended as the last
        // line; two messages give a three-line dialog.
        val list = with(customerCheckData) { listOfMessages + getString(R.string.are_you_sure) }
        val message = list.joinToString("\n")
        showAlertDialog(null, message, false, R.string.yes, { viewModel.editCustomer() }, R.string.no)
    }

    // Works as a toggle: with no employee it opens the search, and with one it clears the
    // selection.
    internal fun showEmployeeSelector() { when (evEmployee.employee) {
            null -> esvEmployeeSelector.showSelector()
            else -> evEmployee.employee = null
        }
    }

    override fun suggestionSelected(suggestion: SearchSuggestion) {
        // A suggestion that is not an Employee clears the selection.
        val employee = suggestion as? Employee
        evEmployee.employee = employee
    }

    override fun cancelSuggestionsSearchRequest() = viewModel.cancelSuggestionsSearchRequest()

    override fun requestNewSuggestionSearch(query: String) = viewModel.requestNewSuggestionsSearch(query)

    // Forwards the id from the sync broadcast to the view model, which decides whether this
    // customer needs updating.
    override fun onCustomerSync(customerId: String) =
        viewModel.checkAndUpdateCustomerFromOffline(customerId)
}

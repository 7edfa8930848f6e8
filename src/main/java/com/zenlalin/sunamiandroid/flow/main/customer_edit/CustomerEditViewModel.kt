/*
 * Backs a customer edit screen. It validates the values typed into the form, copies them into the
 * inherited customerInfoHolder, and asks the customer provider whether the new email, identity or
 * phone numbers clash with another record. Only an empty answer to that check leads to the update
 * being sent, so a save runs processCustomer, checkCustomer, onCustomerCheckSuccess and
 * editCustomer in that order. It also debounces employee searches used to assign the customer, and
 * turns the device's last known position into a detailed address. Results reach the view through
 * the LiveData fields, while customerGps and contacts hold the form's working state between calls.
 */
package com.zenlalin.sunamiandroid.flow.main.customer_edit

import android.location.Location

import androidx.lifecycle.MutableLiveData

import com.zenlalin.sunamiandroid.R
import com.zenlalin.sunamiandroid.SunamiApp
import com.zenlalin.sunamiandroid.enums.Gender
import com.zenlalin.sunamiandroid.flow.main.customer_card.main_info.MainCustomerInfoViewModel
import com.zenlalin.sunamiandroid.flow.main.customer_creating.customer_create_contacts.ContactsMutableList
import com.zenlalin.sunamiandroid.flow.main.customer_creating.customer_select_location.GpsType
import com.zenlalin.sunamiandroid.getStringApp
import com.zenlalin.sunamiandroid.logic_delegates.location_processing.LocationDetailsProcessor
import com.zenlalin.sunamiandroid.models.check_data.CustomerCheckData
import com.zenlalin.sunamiandroid.models.customer.Customer
import com.zenlalin.sunamiandroid.models.employee.Employee
import com.zenlalin.sunamiandroid.models.google_location.DetailedLocation
import com.zenlalin.sunamiandroid.network.exceptions.ReloginException
import com.zenlalin.sunamiandroid.no_network.DataResult
import com.zenlalin.sunamiandroid.no_network.ResultType
import com.zenlalin.sunamiandroid.utils.ContactDataUtil
import com.zenlalin.sunamiandroid.utils.Logger
import com.zenlalin.sunamiandroid.utils.RxUtils
import com.zenlalin.sunamiandroid.utils.toLatLng
import com.zenlalin.sunamiandroid.utils.toStringOrNullIfEmpty
import com.zenlalin.sunamiandroid.utils.transformIoToMain
import com.zenlalin.sunamiandroid.validators.StringValidator
import com.zenlalin.sunamiandroid.validators.validateListWith
import com.zenlalin.sunamiandroid.validators.validateWith
import com.zenlalin.sunamiandroid.validators.contact_data.ContactDataValidator
import com.zenlalin.sunamiandroid.validators.phone.PhoneValidator
import com.zenlalin.sunamiandroid.views.phone_input.ContactData
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.model.LatLng

import io.reactivex.Single
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

import org.kodein.di.generic.instance

class CustomerEditViewModel : MainCustomerInfoViewModel() {

    val detailedLocationLiveData = MutableLiveData<DetailedLocation>()
    /**
     * Set only when the pre-save check returns a non-empty result; an empty result goes straight
     * to editCustomer and never reaches this field.
     */
    val checkCustomerLiveData = MutableLiveData<CustomerCheckData>()

    val isEmployeeSearchLoadingLiveData = MutableLiveData<Boolean>()
    val employeesLiveData = MutableLiveData<List<Employee>>()

    private val identityValidator: StringValidator by instance("identity_validator")
    private val firstNameValidator: StringValidator by instance("first_name_validator")
    private val lastNameValidator: StringValidator by instance("last_name_validator")
    private val emailValidator: StringValidator by instance("email_validator")
    private val contactDataValidator: ContactDataValidator by instance()
    private val phoneValidator: PhoneValidator by instance()
    private val locationProcessor: LocationDetailsProcessor by instance(arg = this)
    private val occupationValidator: StringValidator by instance("occupation_validator")

    /**
     * Set to true after each successful update. It is injected by tag, so anything else resolving
     * the same tagged instance can observe it.
     */
    private val needToUpdateCustomerLiveData: MutableLiveData<Boolean> by instance("need_to_update_customer")

    /**
     * Handle of the pending debounce timer. It is disposed before each new search and on cancel,
     * so only the latest query's timer can fire.
     */
    private var employeeSearchUpdateDisposable: Disposable? = null

    var gpsType = GpsType.PLACE_PICKER

    /**
     * Stays NETWORK until an update succeeds, then holds the type carried by that result.
     */
    var lastResultType = ResultType.NETWORK

    /**
     * Working copy of the contact rows. It starts from ContactDataUtil's list, is replaced by
     * copies of the holder's contacts in init and by the submitted rows in processCustomer.
     */
    val contacts = ContactsMutableList(ContactDataUtil.getContactsList().toMutableList())

    /**
     * Null until processGPS runs. It is written into the holder only on save and is compared with
     * the holder's latLng in isDataTheSame.
     */
    internal var customerGps: LatLng? = null

    /**
     * Ends a save: the holder is refilled from the customer the provider returned, so later
     * isDataTheSame calls compare against the saved state, and both flags are raised for
     * observers.
     */
    private val onCustomerUpdateSuccess: (DataResult<Customer>) -> Unit = {
        hideProgress()
        lastResultType = it.type
        customerInfoHolder.fillWithCustomer(it.data)
        needToUpdateCustomerLiveData.value = true
        customerValidatedLiveData.value = true
    }

    private val detailedInfoCallback: (DetailedLocation?, Throwable?) -> Unit = { location, _ ->
        hideProgress()
        if (location != null) {
            detailedLocationLiveData.value = location
        }
    }

    /**
     * Every fix pushes its details to the view, so the address shown matches customerGps.
     */
    fun processGPS(location: DetailedLocation) {
        customerGps = location.latLng
        detailedLocationLiveData.value = location
    }

    fun processCustomer(identity: String, firstName: String, lastName: String, occupation: String, gender: Gender, email: String, contactDatas: List<ContactData>, witnessIdentity: String, witnessFirstName: String, witnessLastName: String, witnessCountryCode: String, witnessPhone: String, country: String, administrativeArea: String, city: String, postalCode: String, boxAddress: String, employee: Employee?, isEmployeeLoaded: Boolean) {
        // The rows are replaced before validation, so the submitted entries are kept even when
        // validation fails and nothing else is stored.
        contacts.clear()
        contacts.addAll(contactDatas)

        // On failure nothing is written to the holder and no request starts.
        if (validateCusomer(identity, firstName, lastName, email, contactDatas, witnessIdentity, witnessFirstName, witnessLastName, witnessCountryCode, witnessPhone, country, occupation)) {
            // Called before any holder field is overwritten, so whatever it records holds the
            // values from before this edit.
            customerInfoHolder.makeBackup()

            customerInfoHolder.apply {
                this.identity = identity
                this.firstName = firstName
                this.lastName = lastName
                this.occupation = occupation
                this.gender = gender
                this.email = email

                this.contacts = contactDatas.toMutableList()

                this.witnessIdentity = witnessIdentity
                this.witnessFirstName = witnessFirstName
                this.witnessLastName = witnessLastName
                this.witnessCountryCode = witnessCountryCode
                this.witnessPhone = witnessPhone
                // Comes from the last processGPS call, not from a parameter, and is null if no
                // position was chosen.
                this.latLng = customerGps

                this.country = country
                this.administrativeArea = administrativeArea
                this.city = city
                this.postalCode = postalCode
                this.boxAddress = boxAddress
                // Otherwise the holder keeps its current employee. When selection is allowed and
                // loaded, a null employee clears both the id and the object.
                if (canSelectEmployee() && isEmployeeLoaded) {
                    this.employeeId = employee?.id
                    this.employee = employee
                }
            }

            // The update itself is sent only from onCustomerCheckSuccess, once the check finds no
            // clash.
            checkCustomer()
        }
    }

    private fun validateCusomer(identity: String, firstName: String, lastName: String, email: String, contactDatas: List<ContactData>, witnessIdentity: String, witnessFirstName: String, witnessLastName: String, witnessCountryCode: String, witnessPhone: String, country: String, occupation: String): Boolean {
        // Potential customers need only names and contacts. Every validateWith runs as an argument
        // before validate is called, so all fields are checked and none is skipped after an
        // earlier failure.
        return if (customerInfoHolder.isPotential) {
            validate(
                    firstName.validateWith(firstNameValidator),
                    lastName.validateWith(lastNameValidator),
                    contactDatas.validateListWith(contactDataValidator)
            )
        } else {
            // The witness phone is checked as one string built from a plus sign, the country code
            // and the number; code 1 with phone 5550100 gives +15550100.
            validate(
                    identity.validateWith(identityValidator),
                    firstName.validateWith(firstNameValidator),
                    lastName.validateWith(lastNameValidator),
                    email.validateWith(emailValidator),
                    contactDatas.validateListWith(contactDataValidator),
                    witnessIdentity.validateWith(identityValidator),
                    witnessFirstName.validateWith(firstNameValidator),
                    witnessLastName.validateWith(lastNameValidator),
                    "+$witnessCountryCode$witnessPhone".validateWith(phoneValidator),
                    occupation.validateWith(occupationValidator)
            )
        }
    }

    private fun checkCustomer() {
        showProgress()
        // Empty contact rows are dropped and the rest sent as full numbers; with rows [filled,
        // empty] one number is sent, and a null contact list sends an empty list.
        val single = customerProvider.checkCustomerForUpdate(customerInfoHolder.id,
                customerInfoHolder.email, customerInfoHolder.identity,
                customerInfoHolder.contacts?.asSequence()?.filter { it.isNotEmpty() }?.map { it.fullNumber() }?.toList() ?: emptyList())
        val disposable = single
                .transformIoToMain()
                .subscribe(onCustomerCheckSuccess, onCommonError)
        addRxSubscription(disposable)
    }

    fun editCustomer() {
        showProgress()
        // Sends the holder's fields, not the form's, so processCustomer must have filled the
        // holder first. The holder's ids for customer, witness and location identify the records
        // to change.
        val single = customerProvider.updateCustomer(customerInfoHolder.identity,
                customerInfoHolder.email, customerInfoHolder.firstName, customerInfoHolder.lastName,
                customerInfoHolder.occupation,
                customerInfoHolder.gender, customerInfoHolder.contacts ?: listOf(),
                customerInfoHolder.witnessIdentity, customerInfoHolder.witnessFirstName,
                customerInfoHolder.witnessLastName, customerInfoHolder.witnessCountryCode,
                customerInfoHolder.witnessPhone, customerInfoHolder.witnessContactId,
                customerInfoHolder.latLng, customerInfoHolder.country,
                customerInfoHolder.administrativeArea, customerInfoHolder.city,
                customerInfoHolder.postalCode, customerInfoHolder.boxAddress, customerInfoHolder.id,
                customerInfoHolder.witnessId, customerInfoHolder.locationId,
                customerInfoHolder.employeeId)
        val disposable = single
                .transformIoToMain()
                .subscribe(onCustomerUpdateSuccess, onCommonError)
        addRxSubscription(disposable)
    }

    /**
     * Returns true only when every form value matches the holder. Text fields go through
     * toStringOrNullIfEmpty on both sides, so a nullable holder field is compared with the form
     * text in the same form.
     */
    fun isDataTheSame(identity: String, firstName: String, lastName: String, occupation: String, gender: Gender, email: String, contactDatas: List<ContactData>, witnessIdentity: String, witnessFirstName: String, witnessLastName: String, witnessCountryCode: String, witnessPhone: String, country: String, administrativeArea: String, city: String, postalCode: String, boxAddress: String, employeeId: String?): Boolean {
        // Each comparison is logged one by one before the combined check below repeats them.
        Logger.e("isDataTheSame", "identity = ${customerInfoHolder.identity.toStringOrNullIfEmpty() == identity.toStringOrNullIfEmpty()}")
        Logger.e("isDataTheSame", "firstName = ${customerInfoHolder.firstName.toStringOrNullIfEmpty() == firstName.toStringOrNullIfEmpty()}")
        Logger.e("isDataTheSame", "lastName = ${customerInfoHolder.lastName.toStringOrNullIfEmpty() == lastName.toStringOrNullIfEmpty()}")
        Logger.e("isDataTheSame", "occupation = ${customerInfoHolder.occupation.toStringOrNullIfEmpty() == occupation.toStringOrNullIfEmpty()}")
        Logger.e("isDataTheSame", "gender = ${customerInfoHolder.gender == gender}")
        Logger.e("isDataTheSame", "email = ${customerInfoHolder.email.toStringOrNullIfEmpty() == email.toStringOrNullIfEmpty()}")

        Logger.e("isDataTheSame", "witnessIdentity = ${customerInfoHolder.witnessIdentity.toStringOrNullIfEmpty() == witnessIdentity.toStringOrNullIfEmpty()}")
        Logger.e("isDataTheSame", "email = ${customerInfoHolder.witnessFirstName.toStringOrNullIfEmpty() == witnessFirstName.toStringOrNullIfEmpty()}")
        Logger.e("isDataTheSame", "witnessFirstName = ${customerInfoHolder.witnessLastName.toStringOrNullIfEmpty() == witnessLastName.toStringOrNullIfEmpty()}")
        Logger.e("isDataTheSame", "witnessCountryCode = ${customerInfoHolder.witnessCountryCode.toStringOrNullIfEmpty() == witnessCountryCode.toStringOrNullIfEmpty()}")
        Logger.e("isDataTheSame", "witnessPhone = ${customerInfoHolder.witnessPhone.toStringOrNullIfEmpty() == witnessPhone.toStringOrNullIfEmpty()}")
        Logger.e("isDataTheSame", "latLng = ${customerInfoHolder.latLng == customerGps}")

        Logger.e("isDataTheSame", "country = ${customerInfoHolder.country.toStringOrNullIfEmpty() == country.toStringOrNullIfEmpty()}")
        Logger.e("isDataTheSame", "administrativeArea = ${customerInfoHolder.administrativeArea.toStringOrNullIfEmpty() == administrativeArea.toStringOrNullIfEmpty()}")
        Logger.e("isDataTheSame", "city = ${customerInfoHolder.city.toStringOrNullIfEmpty() == city.toStringOrNullIfEmpty()}")
        Logger.e("isDataTheSame", "administrativeArea = ${customerInfoHolder.administrativeArea.toStringOrNullIfEmpty() == administrativeArea.toStringOrNullIfEmpty()}")
        Logger.e("isDataTheSame", "postalCode = ${customerInfoHolder.postalCode.toStringOrNullIfEmpty() == postalCode.toStringOrNullIfEmpty()}")
        Logger.e("isDataTheSame", "boxAddress = ${customerInfoHolder.boxAddress.toStringOrNullIfEmpty() == boxAddress.toStringOrNullIfEmpty()}")

        Logger.e("isDataTheSame", "employeeId = ${customerInfoHolder.employeeId.toStringOrNullIfEmpty() == employeeId.toStringOrNullIfEmpty()}")

        Logger.e("isDataTheSame", "contactDatas.size  = ${customerInfoHolder.contacts?.size == contactDatas.size == true}")
        Logger.e("isDataTheSame", "contactDatas  = ${customerInfoHolder.contacts?.mapIndexed { index, contactData ->
            contactDatas.getOrNull(index) == contactData
        }?.contains(false) == false}")

        // Contacts must match in count and in order: holder [A, B] against form [A, B] gives
        // [true, true] and passes, while [B, A] fails. A null holder list always returns false,
        // even when the form has no rows.
        if (customerInfoHolder.identity.toStringOrNullIfEmpty() == identity.toStringOrNullIfEmpty() &&
                customerInfoHolder.firstName.toStringOrNullIfEmpty() == firstName.toStringOrNullIfEmpty() &&
                customerInfoHolder.lastName.toStringOrNullIfEmpty() == lastName.toStringOrNullIfEmpty() &&
                customerInfoHolder.occupation.toStringOrNullIfEmpty() == occupation.toStringOrNullIfEmpty() &&
                customerInfoHolder.gender == gender &&
                customerInfoHolder.email.toStringOrNullIfEmpty() == email.toStringOrNullIfEmpty() &&
                customerInfoHolder.contacts?.let { contactDatas.size == it.size } == true &&
                customerInfoHolder.contacts?.mapIndexed { index, contactData -> contactDatas.getOrNull(index) == contactData }?.contains(false) == false &&

                customerInfoHolder.witnessIdentity.toStringOrNullIfEmpty() == witnessIdentity.toStringOrNullIfEmpty() &&
                customerInfoHolder.witnessFirstName.toStringOrNullIfEmpty() == witnessFirstName.toStringOrNullIfEmpty() &&
                customerInfoHolder.witnessLastName.toStringOrNullIfEmpty() == witnessLastName.toStringOrNullIfEmpty() &&
                customerInfoHolder.witnessCountryCode.toStringOrNullIfEmpty() == witnessCountryCode.toStringOrNullIfEmpty() &&
                customerInfoHolder.witnessPhone.toStringOrNullIfEmpty() == witnessPhone.toStringOrNullIfEmpty() &&
                customerInfoHolder.latLng == customerGps &&

                customerInfoHolder.country.toStringOrNullIfEmpty() == country.toStringOrNullIfEmpty() &&
                customerInfoHolder.administrativeArea.toStringOrNullIfEmpty() == administrativeArea.toStringOrNullIfEmpty() &&
                customerInfoHolder.city.toStringOrNullIfEmpty() == city.toStringOrNullIfEmpty() &&
                customerInfoHolder.postalCode.toStringOrNullIfEmpty() == postalCode.toStringOrNullIfEmpty() &&
                customerInfoHolder.boxAddress.toStringOrNullIfEmpty() == boxAddress.toStringOrNullIfEmpty() &&

                customerInfoHolder.employeeId.toStringOrNullIfEmpty() == employeeId.toStringOrNullIfEmpty()) {
            return true
        }
        return false
    }

    /**
     * Kotlin runs initializers in declaration order, so contacts and the validators above are
     * ready here. The callback properties declared below this block are still null while it runs.
     */
    init {
        if (!customerInfoHolder.isEmployeeLoaded) {
            // Passes the holder's current employee id when the employee is not yet loaded.
            loadEmployee(customerInfoHolder.employeeId)
        }
        // Lets an empty email pass validation on this screen.
        emailValidator.canBeEmpty = true
        customerInfoHolder.contacts?.let {
            contacts.clear()
            // Each entry goes through copy(), so the rows being edited are separate objects from
            // the holder's list.
            contacts.addAll(it.map { it.copy() })
        }
    }

    private val onCustomerCheckSuccess: (DataResult<CustomerCheckData>) -> Unit = {
        val checkCustomerData = it.data

        if (checkCustomerData.isEmpty()) {
            // No clashes were found, so the update starts at once. Progress stays shown, and
            // editCustomer shows it again.
            editCustomer()
        } else {
            // Clashes were found. Progress ends and the data is published so the view can react;
            // nothing is saved.
            hideProgress()
            checkCustomerLiveData.value = checkCustomerData
        }
    }

    fun requestNewSuggestionsSearch(query: String) {
        RxUtils.unsubscribeIfNotNull(employeeSearchUpdateDisposable)
        // Debounce: each call restarts a 500 ms timer, so typing "ab" quickly sends one search for
        // "ab" rather than two.
        val single = Single.timer(500, TimeUnit.MILLISECONDS)
        // The two-argument subscribe runs the block on completion of the timer, setting the
        // loading flag and then starting the actual query on the main thread.
        val disposable = single
                .transformIoToMain()
                .subscribe { _, _ -> isEmployeeSearchLoadingLiveData.value = true; loadEmployees(query) }
        employeeSearchUpdateDisposable = addRxSubscription(disposable)
    }

    fun cancelSuggestionsSearchRequest() {
        // Disposes only the pending timer, then clears the loading flag and the list shown to the
        // view.
        RxUtils.unsubscribeIfNotNull(employeeSearchUpdateDisposable)
        isEmployeeSearchLoadingLiveData.value = false
        employeesLiveData.value = listOf()
    }

    private fun loadEmployees(query: String) {
        // Asks only for employees flagged as available for customers.
        val single = employeeProvider.getByFilter(query, isAvailableForCustomers = true)
        val disposable = single
                .transformIoToMain()
                .subscribe(onEmployeesLoadSuccess, onEmployeesLoadError)
        addRxSubscription(disposable)
    }

    fun canSelectEmployee(): Boolean {
        // Since && binds tighter than ||, this reads as GetAllEmployees, or GetOwnEmployees
        // together with isThisEmployeeOwn.
        return hasAtLeastOneOfPermissions("GetAllEmployees") || hasAtLeastOneOfPermissions("GetOwnEmployees") && isThisEmployeeOwn()
    }

    private fun isThisEmployeeOwn(): Boolean {
        // True when no employee is assigned or the assigned employee object is present in the
        // holder.
        return customerInfoHolder.employeeId == null || customerInfoHolder.employee != null
    }

    private val onEmployeesLoadSuccess: (DataResult<List<Employee>>) -> Unit = {
        isEmployeeSearchLoadingLiveData.value = false
        employeesLiveData.value = it.data
    }

    /**
     * The result list is set to null rather than empty, and the loading flag is cleared before
     * logging. A ReloginException raises no alert.
     */
    private val onEmployeesLoadError: (Throwable) -> Unit = { e ->
        employeesLiveData.value = null
        isEmployeeSearchLoadingLiveData.value = false
        Logger.printStackTrace(e)
        if (e !is ReloginException) {
            showAlert(e.processErrorToMessage())
        }
    }

    override fun updateLoadedCustomer(customer: Customer) {
        super.updateLoadedCustomer(customer)
        // Runs after the parent has applied the customer, then tells the user it was synced.
        showAlert(getStringApp(R.string.customer_was_sync))
    }

    /**
     * Built on first use of getUserGps, with the application instance as context.
     */
    private val fusedLocationProviderClient: FusedLocationProviderClient by lazy { LocationServices.getFusedLocationProviderClient(SunamiApp.instance) }

    fun getUserGps() {
        showProgress()
        // lastLocation can succeed with a null location when the device has no cached fix. That
        // case, a cancel and a failure all end in onGpsFailed.
        fusedLocationProviderClient.lastLocation.addOnSuccessListener {
            if (it != null) {
                tryToGetLocationDetails(it)
            } else {
                onGpsFailed()
            }
        }.addOnCanceledListener {
            onGpsFailed()
        }.addOnFailureListener {
            onGpsFailed()
        }
    }

    private fun tryToGetLocationDetails(location: Location) {
        val latLng = location.toLatLng()
        // Progress shown by getUserGps stays visible until the processor calls
        // onDetailedLocationResult.
        locationProcessor.processPosition(latLng, onDetailedLocationResult)
    }

    /**
     * Routes through processGPS, so a device fix updates customerGps the same way as a chosen
     * place.
     */
    private val onDetailedLocationResult: (DetailedLocation) -> Unit = {
        hideProgress()
        processGPS(it)
    }

    private fun onGpsFailed() {
        // Ends the progress started in getUserGps before showing the no-location alert.
        hideProgress()
        showAlert(getStringApp(R.string.no_location))
    }
}

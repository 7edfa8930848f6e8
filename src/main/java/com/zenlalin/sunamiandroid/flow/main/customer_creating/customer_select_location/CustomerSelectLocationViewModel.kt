/*
 * Collects a customer's location and address, then either just marks the data as validated or
 * checks for existing customers and creates a potential customer. A position comes from the
 * device's last known location, resolved by the location processor into a DetailedLocation, or
 * from a direct processGPS call. Both reach processGPS, which stores customerGps. customerGps must
 * be set before processCustomer or processPotentialCustomer, which copy it into the holder's
 * latLng. After creation, the created customer moves into the current holder, the future holder is
 * cleared and the new id is published.
 */
package com.zenlalin.sunamiandroid.flow.main.customer_creating.customer_select_location

import android.location.Location
import androidx.lifecycle.MutableLiveData
import com.zenlalin.sunamiandroid.R
import com.zenlalin.sunamiandroid.SunamiApp
import com.zenlalin.sunamiandroid.flow.base.customer.BaseCustomerViewModel
import com.zenlalin.sunamiandroid.flow.base.customer.CurrentCustomerHolderDelegate
import com.zenlalin.sunamiandroid.flow.base.customer.CustomerHolder
import com.zenlalin.sunamiandroid.flow.base.customer.FutureCustomerHolderDelegate
import com.zenlalin.sunamiandroid.getStringApp
import com.zenlalin.sunamiandroid.logic_delegates.location_processing.LocationDetailsProcessor
import com.zenlalin.sunamiandroid.models.check_data.CustomerCheckData
import com.zenlalin.sunamiandroid.models.customer.Customer
import com.zenlalin.sunamiandroid.models.google_location.DetailedLocation
import com.zenlalin.sunamiandroid.no_network.DataResult
import com.zenlalin.sunamiandroid.utils.toLatLng
import com.zenlalin.sunamiandroid.utils.transformIoToMain
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.model.LatLng
import org.kodein.di.generic.instance

class CustomerSelectLocationViewModel : BaseCustomerViewModel(),
    CustomerHolder by FutureCustomerHolderDelegate() {

    var gpsType: GpsType =
        GpsType.PLACE_PICKER

    val detailedLocationLiveData = MutableLiveData<DetailedLocation>()
    /**
     * Null until processGPS runs. It holds the most recent position and is read only when one of
     * the process methods copies it into the holder.
     */
    internal var customerGps: LatLng? = null

    val customerIdLiveData = MutableLiveData<DataResult<String>>()
    val checkCustomerLiveData = MutableLiveData<CustomerCheckData>()

    /**
     * This is shared LiveData injected by tag, and it is set to true after a potential customer is
     * created.
     */
    private val needToUpdateCustomerLiveData by instance<MutableLiveData<Boolean>>("need_to_update_customer")

    /**
     * This receives the created customer, while the delegated future holder, which holds the draft
     * data, is cleared.
     */
    private val currentCustomerHolderDelegate = CurrentCustomerHolderDelegate()

    private val locationProcessor by instance<CustomerSelectLocationViewModel, LocationDetailsProcessor>(arg = this)

    /**
     * The id is published last, so observers of customerIdLiveData see both holders already
     * updated.
     */
    private val onCustomerCreateSuccess: (DataResult<Customer>) -> Unit = {
        hideProgress()
        needToUpdateCustomerLiveData.value = true
        currentCustomerHolderDelegate.customerInfoHolder.fillWithCustomer(it.data)
        customerInfoHolder.clear()
        customerIdLiveData.value = DataResult(it.type, it.data.id)
    }

    private val onCustomerCheckSuccess: (DataResult<CustomerCheckData>) -> Unit = {
        if (it.data.isEmpty()) {
            createPotentialCustomer()
        } else {
            // A match stops creation and passes the check data to the UI instead.
            hideProgress()
            checkCustomerLiveData.value = it.data
        }
    }

    /**
     * Lazy, so the client is built only when getUserGps first runs.
     */
    private val fusedLocationProviderClient by lazy {
        LocationServices.getFusedLocationProviderClient(
            SunamiApp.instance
        )
    }

    private val onDetailedLocationResult: (DetailedLocation) -> Unit = {
        hideProgress()
        processGPS(it)
    }

    /**
     * Progress is hidden on every path, by onDetailedLocationResult on success or by onGpsFailed
     * otherwise. A null lastLocation, meaning no cached fix, counts as a failure.
     */
    fun getUserGps() {
        showProgress()
        fusedLocationProviderClient.lastLocation
            .addOnSuccessListener { location ->
                if (location != null) {
                    tryToGetLocationDetails(location)
                } else {
                    onGpsFailed()
                }
            }
            .addOnCanceledListener {
                onGpsFailed()
            }
            .addOnFailureListener {
                onGpsFailed()
            }
    }

    private fun tryToGetLocationDetails(location: Location) {
        // The processor's callback hides progress and then feeds the result into processGPS.
        locationProcessor.processPosition(location.toLatLng(), onDetailedLocationResult)
    }

    private fun onGpsFailed() {
        hideProgress()
        showAlert(getStringApp(R.string.no_location))
    }

    /**
     * customerGps always takes the newest position, and its details are published to the UI.
     */
    fun processGPS(location: DetailedLocation) {
        customerGps = location.latLng
        detailedLocationLiveData.value = location
    }

    fun processCustomer(
        country: String,
        administrativeArea: String,
        city: String,
        postalCode: String,
        boxAddress: String
    ) = customerInfoHolder.run {

        // This copies the position at call time, so a later processGPS does not change the holder,
        // and it stays null if no position was ever processed.
        latLng = customerGps

        this.country = country
        this.administrativeArea = administrativeArea
        this.city = city
        this.postalCode = postalCode
        this.boxAddress = boxAddress

        // This path only signals validation and makes no network request.
        customerValidatedLiveData.value = true
    }

    fun processPotentialCustomer(
        country: String,
        administrativeArea: String,
        city: String,
        postalCode: String,
        boxAddress: String
    ) = customerInfoHolder.run {
        this.latLng = customerGps

        this.country = country
        this.administrativeArea = administrativeArea
        this.city = city
        this.postalCode = postalCode
        this.boxAddress = boxAddress

        checkCustomer()
    }

    /**
     * The check sends only phone numbers, with email and identity passed as null. Empty contacts
     * are skipped, and null contacts give an empty list. For example, a blank and a filled contact
     * send one number.
     */
    private fun checkCustomer() {
        showProgress()

        addRxSubscription(
            customerProvider.checkCustomer(email = null, identity = null,
                phoneNumbers = customerInfoHolder.contacts
                    ?.asSequence()
                    ?.filter { it.isNotEmpty() }
                    ?.map { it.fullNumber() }
                    ?.toList() ?: listOf()
            ).transformIoToMain().subscribe(onCustomerCheckSuccess, onCommonError)
        )
    }

    /**
     * This is called from onCustomerCheckSuccess after an empty check result. It sends every field
     * of the future holder, with null contacts replaced by an empty list.
     */
    fun createPotentialCustomer() {
        showProgress()

        addRxSubscription(
            customerProvider.createPotentialCustomer(
                customerInfoHolder.identity,
                customerInfoHolder.email,
                customerInfoHolder.firstName,
                customerInfoHolder.lastName,
                customerInfoHolder.occupation,
                customerInfoHolder.gender,
                customerInfoHolder.contacts ?: listOf(),
                customerInfoHolder.witnessIdentity,
                customerInfoHolder.witnessFirstName,
                customerInfoHolder.witnessLastName,
                customerInfoHolder.witnessCountryCode,
                customerInfoHolder.witnessPhone,
                customerInfoHolder.latLng,
                customerInfoHolder.country,
                customerInfoHolder.administrativeArea,
                customerInfoHolder.city,
                customerInfoHolder.postalCode,
                customerInfoHolder.boxAddress,
                customerInfoHolder.firstNote
            ).transformIoToMain()
                .subscribe(onCustomerCreateSuccess, onCommonError)
        )
    }
}

/*
 * Runs the customer-creation step that collects a customer's address and map position. The address
 * fields start from the view model's customerInfoHolder. They are overwritten when a resolved
 * location arrives, and on save, next or create they are read back as five strings in a fixed
 * order. Location requests pass a GPS permission check first, and the requested kind is stored in
 * viewModel.gpsType so that the permission callbacks know whether to open the place picker or
 * fetch the user's own position. A returned customer id opens the customer card, and check results
 * raise a yes/no dialog whose yes creates a potential customer.
 */
package com.zenlalin.sunamiandroid.flow.main.customer_creating.customer_select_location

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View

import androidx.lifecycle.Observer

import com.zenlalin.sunamiandroid.R
import com.zenlalin.sunamiandroid.SunamiContract
import com.zenlalin.sunamiandroid.flow.base.customer.BaseCustomerFragment
import com.zenlalin.sunamiandroid.getStringApp
import com.zenlalin.sunamiandroid.models.check_data.CustomerCheckData
import com.zenlalin.sunamiandroid.models.google_location.DetailedLocation
import com.zenlalin.sunamiandroid.utils.observeAndClear
import com.zenlalin.sunamiandroid.utils.textStr
import com.zenlalin.sunamiandroid.utils.isGpsPermissionGranted
import com.zenlalin.sunamiandroid.utils.setOnClickListenerToViews
import com.zenlalin.sunamiandroid.utils.showAlertDialog
import kotlinx.android.synthetic.main.fragment_customer_select_location.*

/**
 * [CustomerSelectLocationFragment] - Фрагмент выбора местоположения клиента
 */
class CustomerSelectLocationFragment : BaseCustomerFragment<CustomerSelectLocationViewModel>() {

    companion object {

        /**
         * Arguments are set to an empty Bundle, so the screen carries no launch parameters.
         */
        fun newInstance(): CustomerSelectLocationFragment {
            val fragment = CustomerSelectLocationFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }

    // Resolved once when the fragment is constructed, through getStringApp rather than the
    // fragment's own getString.
    override val screenTitle: String = getStringApp(R.string.select_location)

    override val viewModelClass: Class<CustomerSelectLocationViewModel> =
        CustomerSelectLocationViewModel::class.java

    override val layoutId: Int = R.layout.fragment_customer_select_location

    // Subscribes to three streams. One is a resolved address, one is the id of a created customer,
    // and one is check results, which observeAndClear consumes.
    override val observeLiveData: (CustomerSelectLocationViewModel) -> Unit = {

        it.detailedLocationLiveData.observe(this, Observer { location ->
            if (location != null) {
                // Reveals the address group and copies every field of the resolved location over
                // whatever the user had typed.
                gAdress.visibility = View.VISIBLE
                etCountry.setText(location.country)
                etAdministrative.setText(location.administrativeArea)
                etLocality.setText(location.city)
                etPostalCode.setText(location.postalCode)
                etAddress.setText(location.boxAddress)
                it.showAlert(SunamiContract.CHECK_AND_FILL)

                // и обнуляем, чтобы по новой не вызывал
                it.detailedLocationLiveData.value = null
            }

            // Runs for every emission, including null. Resetting the value above triggers one more
            // null emission, which skips the fill and only refreshes the button label.
            validateSelectButton()
        })
        it.customerIdLiveData.observe(this, Observer { result ->
            if (result != null) {
                // With no flow callback attached, the id is ignored.
                customerFlowCallback?.openCustomerCardForCreated(result)
            }
        })
        it.checkCustomerLiveData.observeAndClear(this, this::showCheckDialog)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Clears inherited items so that only the save menu is shown.
        menu.clear()
        inflater.inflate(R.menu.menu_save, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Saving happens only when invokeIfCanAccepted runs the block, but super's result is
        // returned either way.
        invokeIfCanAccepted {
            if (item.itemId == R.id.action_menu_save) {
                processPage()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onClick(view: View) {
        invokeIfCanAccepted {
            when (view.id) {
                R.id.bCreate -> createPotentialCustomer()
                R.id.bNext -> processPage()
                R.id.bSelectLocation -> selectLocation()
                R.id.bUseCurrentLocation -> selectCurrentLocation()
            }
        }
    }

    /**
     * Создание потенциального клиента
     */
    fun createPotentialCustomer() {
        // Sends the same five fields in the same order as processPage, but to the
        // potential-customer path.
        viewModel.processPotentialCustomer(
            etCountry.textStr,
            etAdministrative.textStr,
            etLocality.textStr,
            etPostalCode.textStr,
            etAddress.textStr
        )
    }

    override fun processPage() {
        viewModel.processCustomer(
            etCountry.textStr,
            etAdministrative.textStr,
            etLocality.textStr,
            etPostalCode.textStr,
            etAddress.textStr
        )
    }

    /**
     * Выбор местоположения на карте
     */
    fun selectLocation() = activity?.apply {
        // Inside apply the receiver is the activity, and a detached fragment does nothing. The
        // place picker opens at the current customerGps.
        if (isGpsPermissionGranted()) {
            openPlacePicker(viewModel.customerGps)
        } else {
            askForGPSPermission(GpsType.PLACE_PICKER)
        }
    }

    /**
     * Выбор текущего местоположения
     */
    fun selectCurrentLocation() = activity?.apply {
        if (isGpsPermissionGranted()) {
            getCurrentLocation()
        } else {
            askForGPSPermission(GpsType.OWN_LOCATION)
        }
    }

    /**
     * Получить локацию по гпс пользователя
     */
    private fun getCurrentLocation() {
        viewModel.getUserGps()
    }

    /**
     * Спросить разрешение геолокации для телефона
     */
    private fun askForGPSPermission(gpsType: GpsType) {
        // Stored before the request so that onGPSPermissionGranted and onGPSPermissionDenied can
        // tell which action to resume.
        viewModel.gpsType = gpsType
        askForGPSPermission()
    }

    // Hands the location to the view model first so that the label refresh below sees the updated
    // customerGps.
    override fun processLocation(location: DetailedLocation) {
        viewModel.processGPS(location)
        validateSelectButton()
    }

    private fun validateSelectButton() {
        // The label reads select_location while no position is stored and select_another_location
        // once one is.
        bSelectLocation.text = getString(
            if (viewModel.customerGps == null) {
                R.string.select_location
            } else {
                R.string.select_another_location
            }
        )
    }

    override fun onGPSPermissionDenied() {
        // On denial the place picker still opens, while an own-location request is dropped. A null
        // gpsType does nothing.
        viewModel.gpsType?.let {
            when (it) {
                GpsType.PLACE_PICKER -> openPlacePicker(viewModel.customerGps)
                GpsType.OWN_LOCATION -> {
                }
            }
        }
    }

    override fun onGPSPermissionGranted() {
        viewModel.gpsType?.let {
            when (it) {
                GpsType.PLACE_PICKER -> openPlacePicker(viewModel.customerGps)
                GpsType.OWN_LOCATION -> getCurrentLocation()
            }
        }
    }

    override fun setupUI() {
        setOnClickListenerToViews(bSelectLocation,
            bCreate,
            bNext,
            bUseCurrentLocation
        )
        validateSelectButton()
    }

    override fun fillData() {
        val holder = viewModel.customerInfoHolder
        // Copies the stored position into customerGps before the label refresh, so returning to
        // this screen shows select_another_location when a position exists.
        viewModel.customerGps = holder.latLng

        validateSelectButton()

        etCountry.setText(holder.country)
        etAdministrative.setText(holder.administrativeArea)
        etLocality.setText(holder.city)
        etPostalCode.setText(holder.postalCode)
        etAddress.setText(holder.boxAddress)
    }

    /**
     * Вызов следующего окна
     */
    override fun openNext() {
        // Called after a successful processPage, leading on to the witness screen.
        customerFlowCallback?.openCreateWitnessScreen()
    }

    fun showCheckDialog(customerCheckData: CustomerCheckData) {
        // Copies the messages and appends the are_you_sure prompt, one per line. Two messages
        // therefore give a three-line dialog. Only the positive button has an action, which calls
        // createPotentialCustomer.
        val alertDialogMessage = customerCheckData.listOfMessages.toMutableList().apply {
            add(getString(R.string.are_you_sure))
        }.joinToString("\n")

        showAlertDialog(
            message = alertDialogMessage,
            positiveButtonRes = R.string.yes,
            onPositiveAction = {
                viewModel.createPotentialCustomer()
            },
            negativeButtonRes = R.string.no
        )
    }
}

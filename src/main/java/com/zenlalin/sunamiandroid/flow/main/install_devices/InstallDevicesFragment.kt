/*
 * Drives a screen where the user links devices to a product before moving on. On first creation
 * the view model loads the product, and each product update rebuilds the list from the view
 * model's device infos. Tapping a list row stores that row's type, position and the ids already
 * linked in the view model, then opens the search selector. The search results arrive through
 * devicesLiveData as suggestions, and picking one inserts it at the stored position. The Next
 * button sends the adapter's snapshot for saving, and a completed update tells the host to open
 * the finish screen.
 */
package com.zenlalin.sunamiandroid.flow.main.install_devices

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.View.OnClickListener

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager

import com.arlib.floatingsearchview.suggestions.model.SearchSuggestion
import com.zenlalin.sunamiandroid.R
import com.zenlalin.sunamiandroid.getStringApp
import com.zenlalin.sunamiandroid.back_press_processor.BackPressProcessor
import com.zenlalin.sunamiandroid.flow.base.BaseToolbarFragment
import com.zenlalin.sunamiandroid.flow.base.NotImplementedInterfaceException
import com.zenlalin.sunamiandroid.flow.main.install_devices.adapter.DeviceInfoAdapter
import com.zenlalin.sunamiandroid.flow.main.install_devices.adapter.DeviceInfoAdapterCallback
import com.zenlalin.sunamiandroid.flow.main.install_devices.adapter.DeviceInfoWrapper
import com.zenlalin.sunamiandroid.utils.MiscellaneousUtils
import com.zenlalin.sunamiandroid.utils.observeAndClear
import com.zenlalin.sunamiandroid.utils.setOnClickListenerToViews
import com.zenlalin.sunamiandroid.views.autocomplete_selector.AutocompleteSelectorCallback

import kotlinx.android.synthetic.main.fragment_install_devices.*

class InstallDevicesFragment : BaseToolbarFragment<InstallDevicesViewModel>(), OnClickListener, DeviceInfoAdapterCallback, BackPressProcessor, AutocompleteSelectorCallback {
    override val layoutId: Int = R.layout.fragment_install_devices
    override val screenTitle: String = getStringApp(R.string.link_devices)
    override val viewModelClass: Class<InstallDevicesViewModel> = InstallDevicesViewModel::class.java
    override val observeLiveData: InstallDevicesViewModel.() -> Unit = {
        productLiveData.observe(viewLifecycleOwner) { fillData() }
        isDeviceSearchLoadingLiveData.observeAndClear(viewLifecycleOwner) { asvDeviceSelector.apply { if (it) showProgress() else hideProgress() } }
        devicesLiveData.observe(viewLifecycleOwner) { asvDeviceSelector.showSuggestions(it) }
        isProductUpdatedLiveData.observeAndClear(viewLifecycleOwner) { openNextScreen() }
    }

    // Falls back to an empty string when arguments or the key are missing.
    private val customerId by lazy { arguments?.getString(EXTRA_CUSTOMER_ID, "") ?: "" }
    private val productId by lazy { arguments?.getString(EXTRA_ID, "") ?: "" }
    // The flag is stored as 1 or 0, so missing arguments compare as false.
    private val forceLoad: Boolean by lazy { arguments?.getInt(EXTRA_FORCE_LOAD) == 1 }
    private val deviceAdapter by lazy { DeviceInfoAdapter(context!!, this) }

    private var callback: InstallDevicesCallback? = null

    companion object {
        private val EXTRA_ID = MiscellaneousUtils.getExtra("EXTRA_DEVICE_ID")
        private val EXTRA_CUSTOMER_ID = MiscellaneousUtils.getExtra("EXTRA_CUSTOMER_ID")
        private val EXTRA_FORCE_LOAD = MiscellaneousUtils.getExtra("EXTRA_FORCE_LOAD")
        /**
         * The boolean is written as an Int, which forceLoad decodes by comparing it with 1.
         */
        fun newInstance(id: String, customerId: String, forceLoad: Boolean = false) = InstallDevicesFragment().apply {
            arguments = Bundle().apply {
                putString(EXTRA_ID, id)
                putString(EXTRA_CUSTOMER_ID, customerId)
                putInt(EXTRA_FORCE_LOAD, if (forceLoad) 1 else 0)
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host is either the parent fragment or the activity
        callback = arrayOf(parentFragment, context).firstOrNull { it is InstallDevicesCallback } as? InstallDevicesCallback
                ?: throw NotImplementedInterfaceException(InstallDevicesCallback::class.java)
    }

    override fun onDetach() {
        // Cleared so that host calls made after detach are skipped by the safe calls.
        callback = null
        super.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupUI()
    }

    // Loading starts here instead of in onViewCreated, so the product load and the tutorial are
    // not repeated each time the view is rebuilt.
    override fun onFirstCreate() {
        super.onFirstCreate()
        viewModel.loadFullProduct(productId, forceLoad)
        callback?.showTutorial(R.string.link_devices_tutorial)
    }

    private fun setupUI() {
        setOnClickListenerToViews(bNext)
        rvDevices.apply {
            adapter = deviceAdapter
            setHasFixedSize(false)
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            itemAnimator = DefaultItemAnimator()
        }
        asvDeviceSelector.callback = this@InstallDevicesFragment
        // Fills the list at once from whatever the view model already holds, before any new
        // product emission.
        fillData()
    }

    private fun fillData() {
        // Clearing first stops rows from piling up when fillData runs on every product emission.
        deviceAdapter.clear()
        deviceAdapter.addAll(viewModel.getDeviceInfos())
        deviceAdapter.notifyDataSetChanged()
    }

    override fun onClick(view: View) {
        invokeIfCanAccepted {
            when (view.id) {
                R.id.bNext -> processPage()
            }
        }
    }

    private fun processPage() {
        // Sends the adapter's current rows, including any suggestions the user inserted, as the
        // devices to save for this customer.
        viewModel.updateProductWithDevices(customerId, deviceAdapter.getSnapshot())
    }

    override fun selectDevice(deviceTypeId: String, deviceTypeName: String, isController: Boolean, position: Int) {
        // These values outlive the selector session. suggestionSelected later reads lastPosition
        // to place the chosen device.
        viewModel.lastDeviceTypeId = deviceTypeId
        viewModel.lastPosition = position
        viewModel.lastTypeName = deviceTypeName
        viewModel.lastIsController = isController
        // Only device rows count here, and rows without a linked device are skipped. This leaves
        // the ids already in use for the search to exclude.
        viewModel.deviceIdsToExclude = deviceAdapter.getSnapshot()
                .filterIsInstance(DeviceInfoWrapper::class.java)
                .mapNotNull { it.deviceInfo.device?.id }

        asvDeviceSelector.showSelector()
        // An empty query starts the suggestion list as soon as the selector opens.
        requestNewSuggestionSearch("")
    }

    // Back presses go to the selector first, and its result decides whether the press was handled.
    override fun onBackPressed() = asvDeviceSelector.onBackPressed()

    override fun suggestionSelected(suggestion: SearchSuggestion) {
        (suggestion as? DeviceSuggestion)?.apply {
            deviceAdapter.addDevice(device, viewModel.lastPosition)
        }
    }

    override fun cancelSuggestionsSearchRequest() = viewModel.cancelSuggestionsSearchRequest()

    override fun requestNewSuggestionSearch(query: String) = viewModel.requestNewSuggestionsSearch(query)

    private fun openNextScreen() {
        callback?.openFinishInstallScreen()
    }
}

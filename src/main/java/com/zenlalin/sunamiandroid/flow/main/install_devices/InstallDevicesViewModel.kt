/*
 * Drives the device-installation screen: a debounced search suggests devices, and saving sends the
 * chosen devices and a lamp count to the product provider. Typed queries restart a 500 ms timer,
 * after which the provider is queried and results land in devicesLiveData. Saving updates the
 * product, then possibly sets its status before raising isProductUpdatedLiveData. One disposable
 * field holds either the pending timer or the running query, so a single cancel stops both.
 */
package com.zenlalin.sunamiandroid.flow.main.install_devices

import androidx.lifecycle.MutableLiveData

import com.zenlalin.sunamiandroid.R
import com.zenlalin.sunamiandroid.enums.ProductStatus
import com.zenlalin.sunamiandroid.flow.main.install_devices.adapter.DeviceDescription
import com.zenlalin.sunamiandroid.flow.main.install_devices.adapter.DeviceInfoWrapper
import com.zenlalin.sunamiandroid.flow.main.install_devices.adapter.LampsCounterWrapper
import com.zenlalin.sunamiandroid.flow.main.product_info.ProductInfoViewModel
import com.zenlalin.sunamiandroid.models.device.Device
import com.zenlalin.sunamiandroid.models.product.Product
import com.zenlalin.sunamiandroid.network.exceptions.ReloginException
import com.zenlalin.sunamiandroid.providers.product.ProductProvider
import com.zenlalin.sunamiandroid.utils.Logger
import com.zenlalin.sunamiandroid.utils.RxUtils
import com.zenlalin.sunamiandroid.utils.transformIoToMain
import com.zenlalin.sunamiandroid.getStringApp

import io.reactivex.Single
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

import org.kodein.di.generic.instance

class InstallDevicesViewModel : ProductInfoViewModel() {

	private val productProvider: ProductProvider by instance()

	val isDeviceSearchLoadingLiveData = MutableLiveData<Boolean>()
	val devicesLiveData = MutableLiveData<List<DeviceSuggestion>>()
	val isProductUpdatedLiveData = MutableLiveData<Boolean>()

	var lastPosition = -1
	var lastTypeName = ""
	/**
	 * lastDeviceTypeId and deviceIdsToExclude filter each query. lastIsController is read when
	 * results arrive, not when the query starts.
	 */
	var lastDeviceTypeId = ""
	var lastIsController = false
	var deviceIdsToExclude = emptyList<String>()

	private var deviceSearchUpdateDisposable: Disposable? = null

	/**
	 * Disposing first means only the last query typed within 500 ms reaches the provider. For
	 * example, typing "ab" and then "abc" 200 ms later runs a single search for "abc".
	 */
	fun requestNewSuggestionsSearch(query: String) {
		RxUtils.unsubscribeIfNotNull(deviceSearchUpdateDisposable)
		deviceSearchUpdateDisposable = Single.timer(500, TimeUnit.MILLISECONDS)
				.transformIoToMain()
				.subscribe { _, _ ->
					isDeviceSearchLoadingLiveData.value = true
					loadDevices(query)
				}
				.addRxSubscription()
	}

	/**
	 * Disposes the pending timer or the provider request already started, so neither posts results.
	 */
	fun cancelSuggestionsSearchRequest() {
		RxUtils.unsubscribeIfNotNull(deviceSearchUpdateDisposable)
		isDeviceSearchLoadingLiveData.value = false
		devicesLiveData.value = emptyList()
	}

	private fun loadDevices(query: String) {
		// Reusing the same field lets a newer query or a cancel also stop this in-flight call.
		deviceSearchUpdateDisposable = productProvider.getDeviceByFilter(query, lastDeviceTypeId, deviceIdsToExclude)
				.transformIoToMain()
				.subscribe(onDevicesLoadSuccess, onDevicesLoadError)
				.addRxSubscription()
	}

	private val onDevicesLoadSuccess: (devices: List<Device>) -> Unit = { devices ->
		isDeviceSearchLoadingLiveData.value = false
		devicesLiveData.value = devices.map { DeviceSuggestion(it, lastIsController) }
	}

	private val onDevicesLoadError: (exception: Throwable) -> Unit = {
		devicesLiveData.value = null
		isDeviceSearchLoadingLiveData.value = false
		Logger.printStackTrace(it)
		if (it !is ReloginException) {
			showAlert(processErrorToMessage(it))
		}
	}

	fun updateProductWithDevices(customerId: String, devices: List<DeviceDescription>) {
		// Nothing happens until a product is loaded.
		val product = product ?: return

		// Only the first lamp counter is used. With no counter, the lamp count is 0.
		val (deviceInfos, lampCounters) = devices.partition { it is DeviceInfoWrapper }
		val deviceInfosTyped = deviceInfos.map { it as DeviceInfoWrapper }
		val lampCounterTyped = lampCounters.firstOrNull() as? LampsCounterWrapper

		val lampCount = lampCounterTyped?.installedLamps ?: 0

		// A negative count shows an alert, sends nothing and never shows progress, so no
		// hideProgress is needed.
		if (lampCount < 0) {
			showAlert(getStringApp(R.string.lamps_quantity_cant_be_negative))
		} else {
			showProgress()
			product.updateProduct(customerId, deviceInfosTyped, lampCount, onDeviceUpdatesSuccess, onCommonError)
		}
	}

	private fun Product.updateProduct(
		customerId: String,
		deviceInfos: List<DeviceInfoWrapper>,
		lampCount: Int,
		onSuccess: (Product) -> Unit,
		onError: (Throwable) -> Unit
	) {
		productProvider.updateProductForCustomer(customerId, this, deviceInfos, lampCount)
			.transformIoToMain()
			.subscribe(onSuccess, onError)
			.addRxSubscription()
	}

	private fun updateProductStatus() {
		val product = product ?: return

		// The product id is passed as the package id.
		productProvider.updatePackageStatusForCustomer(product.id, ProductStatus.S3_INSTALLED_OPERATIONAL)
			.transformIoToMain()
			.subscribe(onProductUpdateSuccess, onProductUpdateSuccessError)
			.addRxSubscription()
	}

	private val onProductUpdateSuccess: (Product) -> Unit = {
		hideProgress()
		product = it
		isProductUpdatedLiveData.value = true
	}

	private val onProductUpdateSuccessError: (exception: Throwable) -> Unit = {
		hideProgress()
		Logger.printStackTrace(it)
		if (it !is ReloginException) {
			// The device update has already succeeded here, so the message says the devices are
			// installed and only the status change failed.
			showAlert(getStringApp(R.string.devices_installed_but_status) + " " + processErrorToMessage(it))
		}
	}

	private val onDeviceUpdatesSuccess: (Product) -> Unit = {
		product = it
		productLiveData.value = it
		// Owned products keep their status, others are marked as installed
		if (ProductStatus.S8_OWNED == it.status) {
			onProductUpdateSuccess(it)
		} else {
			updateProductStatus()
		}
	}

	fun getDeviceInfos(): List<DeviceDescription> {
		// A null product yields an empty list. Devices are ordered by DeviceInfoWrapper's natural
		// order.
		val deviceInfoWrappers = product?.devices
				?.asSequence()
				?.map { DeviceInfoWrapper(it) }
				?.sorted()
				?.map { it as DeviceDescription }
				?.toMutableList() ?: return emptyList()
		// The lamp row is appended last, and only when there is at least one device and the
		// product type has lamps. For example, zero devices gives no lamp row even if the type has
		// 4 lamps.
		if (deviceInfoWrappers.isNotEmpty() && (productType?.numberOfLamps ?: 0) > 0) {
			deviceInfoWrappers.add(generateLampsDeviceInfo())
		}
		return deviceInfoWrappers
	}

	fun generateLampsDeviceInfo(): DeviceDescription {
		// The saved installedLamps takes priority. Failing that it uses the type's numberOfLamps,
		// and then 0.
		val count = product?.installedLamps ?: productType?.numberOfLamps ?: 0
		return LampsCounterWrapper(count)
	}
}

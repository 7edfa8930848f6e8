/*
 * Loads and edits the product shown on a customer's card. The chain is loadCustomer, then
 * onCustomerLoadSuccess, then loadPackage, then onCustomerPackageSuccess, then loadPackageDetails,
 * then loadPackageFromNetwork, and each step publishes its results through LiveData. Customer,
 * product and permission state come from delegated holders, and every callback reads or changes
 * the shared customerInfoHolder. After a change to status, flags or crop delivery, the holder is
 * backed up with makeBackup and needToUpdateCustomerLiveData is set to true so that its other
 * observers can refresh.
 */
package com.zenlalin.sunamiandroid.flow.main.customer_card.product_info

import androidx.lifecycle.MutableLiveData
import com.zenlalin.sunamiandroid.R
import com.zenlalin.sunamiandroid.enums.CustomerFlag
import com.zenlalin.sunamiandroid.enums.ProductStatus
import com.zenlalin.sunamiandroid.flow.base.customer.BaseCustomerViewModel
import com.zenlalin.sunamiandroid.flow.base.customer.CurrentCustomerHolderDelegate
import com.zenlalin.sunamiandroid.flow.base.customer.CustomerHolder
import com.zenlalin.sunamiandroid.getStringApp
import com.zenlalin.sunamiandroid.models.customer.Customer
import com.zenlalin.sunamiandroid.models.product.Product
import com.zenlalin.sunamiandroid.models.product_type.ProductType
import com.zenlalin.sunamiandroid.network.exceptions.ReloginException
import com.zenlalin.sunamiandroid.no_network.DataResult
import com.zenlalin.sunamiandroid.preferences.PreferencesManager
import com.zenlalin.sunamiandroid.preferences.permissions.PermissionManagerDelegate
import com.zenlalin.sunamiandroid.preferences.permissions.PermissionsManager
import com.zenlalin.sunamiandroid.providers.product.ProductProvider
import com.zenlalin.sunamiandroid.server_enums.flagsToBitMask
import com.zenlalin.sunamiandroid.session.product.ProductHolder
import com.zenlalin.sunamiandroid.session.product.ProductHolderDelegate
import com.zenlalin.sunamiandroid.utils.Logger
import com.zenlalin.sunamiandroid.utils.toSingle
import com.zenlalin.sunamiandroid.utils.transformIoToMain
import io.reactivex.Single
import org.kodein.di.generic.instance

class CustomerProductViewModel : BaseCustomerViewModel(),
    CustomerHolder by CurrentCustomerHolderDelegate(),
    ProductHolder by ProductHolderDelegate(),
    PermissionsManager by PermissionManagerDelegate() {

    var isRefreshing = false

    val infiniteCodeLiveData = MutableLiveData<String>()
    val customerLoadLiveData = MutableLiveData<Boolean>()

    /**
     * Shared failure handler for status, flag and uninstall requests. It sets customerLoadLiveData
     * to true even on failure, so observers waiting on a load still get a signal. A
     * ReloginException is only logged and shows no alert.
     */
    private val onUpdateError = { error: Throwable ->
        hideProgress()
        Logger.printStackTrace(error)
        customerLoadLiveData.value = true
        if (error !is ReloginException) {
            showAlert(processErrorToMessage(error))
        }
    }

    /**
     * Tagged "need_to_update_customer", so any other component injected with the same tagged
     * instance sees the true written after each update.
     */
    private val needToUpdateCustomerLiveData by instance<MutableLiveData<Boolean>>("need_to_update_customer")
    private val preferencesManager by instance<PreferencesManager>()

    /**
     * Loads lazily the first time an observer becomes active. Loading happens only when nothing is
     * loaded yet and a customer id exists, so a later observer does not trigger a second fetch
     * once a value is set.
     */
    val productLiveData = object : MutableLiveData<ProductType>() {
        override fun onActive() {
            super.onActive()
            if (value == null && customerInfoHolder.id != null) {
                loadPackage()
            }
        }
    }

    /**
     * Re-runs the permission check each time this becomes active, so a change in permissions or
     * company settings shows up on return to the screen.
     */
    val cashPaymentAllowedLiveData = object : MutableLiveData<Boolean>() {
        override fun onActive() {
            super.onActive()
            checkIfCashPaymentAllowed()
        }
    }

    private val productProvider by instance<ProductProvider>()

    /**
     * Status is written and backed up before loadPackage, which then reads packageId from the same
     * holder. Progress stays visible here and is hidden further down the chain.
     */
    private val onCustomerLoadSuccess = { result: DataResult<Customer> ->
        val customer = result.data
        customerInfoHolder.updatePackageStatusAndMakeBackup(customer.packageStatus)
        loadPackage()
    }

    /**
     * With a product, it is stored, its type details start loading, and the holder's packageId and
     * status are synced from it. The status is invoked to get the stored value.
     */
    private val onCustomerPackageSuccess = { result: DataResult<Product> ->
        val product = result.data
        hideProgress()
        if (product != null) {
            this.product = product
            if (product.productType?.id != null) {
                loadPackageDetails(product.productType?.id!!)
            }
            // Publishes the type embedded in the product right away. The cached and network loads
            // started above may overwrite it later.
            productLiveData.value = product.productType
            customerInfoHolder.packageId = product.id
            customerInfoHolder.packageStatus = product.status?.invoke()
        }
        productLiveData.value = product.productType
    }

    /**
     * Only a non-null type replaces the LiveData value and productType, so a network failure is
     * just logged and the cached or embedded type stays on screen.
     */
    private val networkLoadCallback = { type: ProductType?, error: Throwable? ->
        hideProgress()
        if (type != null) {
            productLiveData.value = type
            productType = type
        }
        if (error != null)
            Logger.printStackTrace(error)
    }

    /**
     * If the product or its status is null, the holder is left unchanged, but both refresh signals
     * still fire.
     */
    private val onProductStatusUpdated = { product: Product? ->
        hideProgress()
        product?.status?.let { status ->
            customerInfoHolder.packageStatus = status()
            customerInfoHolder.makeBackup()
        }
        customerLoadLiveData.value = true
        needToUpdateCustomerLiveData.value = true
    }

    /**
     * The status is set to S8_OWNED locally, without reading it from the response. The string
     * "NO_CODE" means no bonus code was issued, so only a real code is published.
     */
    private val onCropsDeliverSuccess = { bonusCode: String ->
        hideProgress()
        customerInfoHolder.packageStatus = ProductStatus.S8_OWNED()
        customerInfoHolder.makeBackup()
        customerLoadLiveData.value = true
        needToUpdateCustomerLiveData.value = true
        if (bonusCode != "NO_CODE") infiniteCodeLiveData.value = bonusCode
    }

    /**
     * A null product means nothing remains installed after the uninstall, so both the LiveData and
     * the stored product are cleared.
     */
    private val onProductDeinstalled: (Product?) -> Unit = { product: Product? ->
        hideProgress()
        if (product == null) {
            productLiveData.value = null
            this.product = null
        } else {
            if (product.productType?.id != null) {
                loadPackageDetails(product.productType?.id!!)
            }
            customerInfoHolder.packageId = product.id
            customerInfoHolder.packageStatus = product.status?.invoke()
            this.product = product
        }
        productLiveData.value = product?.productType
        customerInfoHolder.id?.let {
            // Forces a customer reload, which runs the whole chain again from loadCustomer through
            // loadPackage.
            updateCustomerInfo(it, true)
        }
    }

    /**
     * Reloads only when the id changes or forceLoad is set. For example, passing the current id
     * with forceLoad false does nothing.
     */
    fun updateCustomerInfo(customerId: String, forceLoad: Boolean) {
        if (customerId != customerInfoHolder.id || forceLoad) {
            loadCustomer(customerId)
        }
    }

    private fun loadCustomer(customerId: String) {
        showProgress()
        addRxSubscription(
            customerProvider.getCustomer(customerId)
                .transformIoToMain()
                .subscribe(onCustomerLoadSuccess, onCommonError)
        )
    }

    /**
     * With no packageId there is nothing to fetch, so this hides the progress shown by
     * loadCustomer and clears the product.
     */
    private fun loadPackage() {
        if (customerInfoHolder.packageId == null) {
            hideProgress()
            productLiveData.value = null
            product = null
        } else {
            addRxSubscription(
                productProvider.getProductById(customerInfoHolder.packageId)
                    .transformIoToMain()
                    .subscribe(onCustomerPackageSuccess) {
                        onCommonError(it)
                        product = null
                    }
            )
        }
    }

    private fun loadPackageDetails(productTypeId: String) {
        // Show the locally cached type first, then always refresh it from the network
        addRxSubscription(
            productProvider.getPackageTypeByIdLocal(productTypeId)
                .transformIoToMain()
                .subscribe { type, error ->
                    if (type != null) {
                        productLiveData.value = type
                    }
                    if (error != null) {
                        Logger.printStackTrace(error)
                    }
                    // Runs inside the local callback whether the cache hit, missed or failed, so
                    // the network request starts after the local result and its value is written
                    // last.
                    loadPackageFromNetwork(productTypeId)
                }
        )
    }

    private fun loadPackageFromNetwork(productTypeId: String) {
        addRxSubscription(
            productProvider.getPackageTypeById(productTypeId)
                .transformIoToMain()
                .subscribe(networkLoadCallback)
        )
    }

    /**
     * Returns without a request when there is no holder or when item.value already equals the
     * stored status.
     */
    fun updateProductStatus(item: ProductStatus) {
        val customer = customerInfoHolder

        customer ?: return
        if (item.value == customer.packageStatus) {
            return
        }

        showProgress()
        productProvider
            .updatePackageStatusForCustomer(
                packageId = customer.packageId,
                status = item
            )
            .transformIoToMain()
            .doOnSuccess {
                // The server may return a status other than the one requested. An alert is shown,
                // but onProductStatusUpdated still stores the returned status.
                if (it.status != item) {
                    showAlert(getStringApp(R.string.status_update_message))
                }
            }
            .subscribe(onProductStatusUpdated, onUpdateError)
    }

    /**
     * The product to remove is the holder's packageId. The result goes to onProductDeinstalled,
     * which reloads the customer.
     */
    fun deinstallProduct(reason: String) {
        val customer = customerInfoHolder

        customer ?: return

        showProgress()
        productProvider
            .uninstall(productId = customerInfoHolder.packageId, reason = reason)
            .transformIoToMain()
            .subscribe(onProductDeinstalled, onUpdateError)
    }

    /**
     * A null result, which comes with an error, counts as not allowed.
     */
    private val onCheckCashPaymentConsumer = { isAllowed: Boolean?, error: Throwable? ->
        cashPaymentAllowedLiveData.value = isAllowed == true
        Logger.printStackTrace(error)
    }

    private fun checkIfCashPaymentAllowed() {
        addRxSubscription(
            Single
                .fromCallable {
                    // Both the permission and the company setting must hold, and a missing company
                    // counts as false. Any exception here becomes false through onErrorResumeNext.
                    hasAtLeastOneOfPermissions("CreateCashPayment") &&
                        (preferencesManager.currentCompany?.acceptCashPayments ?: false)
                }
                .onErrorResumeNext { Single.just(false) }
                .transformIoToMain()
                .subscribe(onCheckCashPaymentConsumer)
        )
    }

    fun canGenerateBonusCode(): Boolean {
        return hasAtLeastOneOfPermissions("GenerateVoucherCode")
    }

    fun registerCropsDelivering() {
        showProgress()
        // A request is sent only when the holder has a packageId.
        customerInfoHolder.packageId?.let {
            addRxSubscription(
                productProvider.registerCropsDeliver(it)
                    .transformIoToMain()
                    .subscribe(onCropsDeliverSuccess, onCommonError)
            )
        }
    }

    /**
     * Decodes the stored bitmask into a list of flags, toggles item, encodes the list back into a
     * bitmask and sends it along with each flag option's snoozeDuration, keyed by flag.
     */
    fun updateFlags(item: CustomerFlag, isSelected: Boolean) {
        showProgress()
        customerInfoHolder.flags?.let { CustomerFlag.getMasked(it) }.toSingle()
            .map { it.toMutableList() }
            .doOnSuccess {
                // An item is added only if absent and removed only if present, so repeated calls
                // do not duplicate a flag. Selecting a flag that is already set sends the same
                // mask again.
                when {
                    isSelected && !it.contains(item) -> it.add(item)
                    !isSelected && it.contains(item) -> it.remove(item)
                }
            }
            .map { it.flagsToBitMask() }
            .flatMap { flags ->
                customerProvider.updateFlags(
                    customerInfoHolder.id,
                    flags,
                    customerInfoHolder.flagOptions.associateBy({ it.flag() }, { it.snoozeDuration })
                )
            }
            .transformIoToMain()
            .subscribe(
                {
                    // Stores the returned flags only when the response has them, then backs up the
                    // holder and signals the reload.
                    hideProgress()

                    it
                        ?.flags
                        ?.let { newFlags ->
                            customerInfoHolder.flags = newFlags
                            customerInfoHolder.makeBackup()
                        }
                    customerLoadLiveData.value = true
                    needToUpdateCustomerLiveData.value = true
                },
                onUpdateError
            )
    }
}

/*
 * Drives package selection and creation. Through ProductProvider it loads the list of package
 * types, loads one type's details, and creates a package for a customer. Each read queries local
 * storage first for a fast result and then the network, so a LiveData can be set twice. Every Rx
 * subscription is handed to addRxSubscription. Creating a package writes its id, status and name
 * into customerInfoHolder, backs them up, and raises two LiveData flags.
 */
package com.zenlalin.sunamiandroid.flow.main.add_package

import androidx.lifecycle.MutableLiveData

import com.zenlalin.sunamiandroid.dependency_injection.AppKodeinAwareDelegate
import com.zenlalin.sunamiandroid.flow.base.customer.CurrentCustomerHolderDelegate
import com.zenlalin.sunamiandroid.flow.base.customer.CustomerHolder
import com.zenlalin.sunamiandroid.flow.base.view_model.BaseViewModel
import com.zenlalin.sunamiandroid.models.product.Product
import com.zenlalin.sunamiandroid.models.product_type.NoProduct
import com.zenlalin.sunamiandroid.models.product_type.ProductType
import com.zenlalin.sunamiandroid.providers.product.ProductProvider
import com.zenlalin.sunamiandroid.utils.Logger
import com.zenlalin.sunamiandroid.utils.isNotNullOrBlank
import com.zenlalin.sunamiandroid.utils.transformIoToMain

import org.kodein.di.KodeinAware
import org.kodein.di.generic.instance

class AddPackageViewModel : BaseViewModel(), KodeinAware by AppKodeinAwareDelegate,
    CustomerHolder by CurrentCustomerHolderDelegate() {

    private val needToUpdateCustomerLiveData by instance<MutableLiveData<Boolean>>(tag = "need_to_update_customer")

    /**
     * On activation this loads only while the value is null or empty. Every list set here gets a
     * NoProduct entry at index 0.
     */
    val productsLiveData: MutableLiveData<List<ProductType>> =
        object : MutableLiveData<List<ProductType>>() {

            override fun onActive() {
                super.onActive()
                if (value?.isNotEmpty() == true) return
                loadPackages()
            }

            // Prepends NoProduct unless index 0 already holds one, so setting a list again never
            // duplicates it. For example, [A, B] becomes [NoProduct, A, B], [NoProduct, A] stays
            // as is, an empty list becomes [NoProduct], and null stays null. Because an empty
            // result still yields one item, onActive will not reload after it.
            override fun setValue(value: List<ProductType>?) {
                val valueWithNoProduct = value?.takeIf {
                    it.getOrNull(0) !is NoProduct
                }?.run {
                    toMutableList().apply {

                        val noProduct = productProvider.createNoProduct()

                        add(0, noProduct)
                    }
                } ?: value

                super.setValue(valueWithNoProduct)
            }
        }

    val productLiveData: MutableLiveData<ProductType> = MutableLiveData()

    val packageCreatedLiveData: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * Runs after the local read succeeds or fails, and always continues with the network read. The
     * progress shown by loadPackages stays visible until onPackagesLoadSuccess hides it.
     */
    private val localLoadAllCallback =
        { list: List<ProductType>?, errorMessage: Throwable? ->
            if (list != null) {
                productsLiveData.value = list
            }
            if (errorMessage != null) {
                Logger.printStackTrace(errorMessage)
            }
            loadPackagesFromNetwork()
        }

    private val onPackagesLoadSuccess =
        { list: List<ProductType>? ->
            hideProgress()
            if (list != null) {
                productsLiveData.value = list
            }
        }

    /**
     * Leaves the detail progress visible; networkLoadCallback is the one that hides it.
     */
    private val localLoadCallback =
        { item: ProductType?, error: Throwable? ->
            if (item != null) {
                productLiveData.value = item
            }
            if (error != null) {
                Logger.printStackTrace(error)
            }
        }

    private val networkLoadCallback =
        { item: ProductType?, error: Throwable? ->
            hideDetailedProgress()
            if (item != null) {
                productLiveData.value = item
            }
            if (error != null) {
                Logger.printStackTrace(error)
            }
        }

    /**
     * A null product writes null into all three stored fields, yet the backup still runs and both
     * flags are still set to true.
     */
    private val onPackageCreateSuccess =
        { product: Product? ->
            hideProgress()
            //update package info in storage
            customerInfoHolder.packageId = product?.id
            customerInfoHolder.packageStatus = product?.status?.invoke()
            customerInfoHolder.packageName = product?.name
            customerInfoHolder.makeBackup()

            needToUpdateCustomerLiveData.value = true

            packageCreatedLiveData.value = true
        }

    private val productProvider by instance<ProductProvider>()

    private fun loadPackages() {
        showProgress()

        productProvider.getAllActualPackageTypesLocal()
            .transformIoToMain()
            .subscribe(localLoadAllCallback)
            .let { addRxSubscription(it) }
    }

    // Use getAllActualPackageTypesLocal first for fast load actual list
    private fun loadPackagesFromNetwork() {
        productProvider.getAllActualPackageTypes()
            .transformIoToMain()
            .subscribe(onPackagesLoadSuccess, onCommonError)
            .let { addRxSubscription(it) }
    }


    fun loadPackageDetails(id: String) {
        // A blank id is ignored, and no progress is shown for it.
        id.takeIf { it.isNotNullOrBlank() }?.let {
            showDetailProgress()
            // Use getPackageTypeByIdLocal first for fast load details
            productProvider.getPackageTypeByIdLocal(id)
                .doOnEvent { _, _ ->
                    loadPackageFromNetwork(id)
                }
                .transformIoToMain()
                .subscribe(localLoadCallback)
                .let { disposable -> addRxSubscription(disposable) }
        }
    }

    private fun loadPackageFromNetwork(id: String) {
        productProvider.getPackageTypeById(id)
            .transformIoToMain()
            .subscribe(networkLoadCallback)
            .let { addRxSubscription(it) }
    }

    private fun showDetailProgress() {
        showProgress()
    }

    private fun hideDetailedProgress() {
        hideProgress()
    }

    /**
     * Null arguments are passed to the provider unchanged. On success, onPackageCreateSuccess
     * hides the progress shown here.
     */
    fun createPackage(customerId: String?, packageName: String?, packageTypeId: String?) {
        showProgress()
        productProvider.createPackageForCustomer(customerId, packageName, packageTypeId)
            .transformIoToMain()
            .subscribe(onPackageCreateSuccess, onCommonError)
            .let { addRxSubscription(it) }
    }

}

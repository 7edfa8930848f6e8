/*
 * Loads a customer's product and its package type and exposes them through LiveData. Observing
 * packageLiveData starts loadPackage, which takes the customer's first product and records its id
 * and status in customerInfoHolder. It then looks up the package type locally and afterwards over
 * the network, and both results post to packageLiveData. Separately, loadFullProduct fetches one
 * product by id into productLiveData. Every request is registered through addRxSubscription.
 */
package com.zenlalin.sunamiandroid.flow.main.product_info

import androidx.lifecycle.MutableLiveData
import com.zenlalin.sunamiandroid.flow.main.customer_card.main_info.MainCustomerInfoViewModel
import com.zenlalin.sunamiandroid.models.product.Product
import com.zenlalin.sunamiandroid.models.product_type.ProductType
import com.zenlalin.sunamiandroid.no_network.DataResult
import com.zenlalin.sunamiandroid.providers.product.ProductProvider
import com.zenlalin.sunamiandroid.utils.Logger
import com.zenlalin.sunamiandroid.utils.transformIoToMain
import org.kodein.di.generic.instance

open class ProductInfoViewModel : MainCustomerInfoViewModel() {
    private val productProvider: ProductProvider by instance()

    /**
     * onActive runs when an observer becomes active. It loads only if there is no value yet and a
     * customer id is known. A null result leaves the value null, so the next activation loads
     * again.
     */
    val packageLiveData: MutableLiveData<ProductType?> = object : MutableLiveData<ProductType?>() {
        override fun onActive() {
            super.onActive()
            if (value == null) {
                val customerId = customerInfoHolder.id
                if (customerId != null) {
                    loadPackage(customerId)
                }
            }
        }
    }
    val productLiveData: MutableLiveData<Product> = MutableLiveData()

    /**
     * An empty list clears product and the package. Otherwise only the first product is used, and
     * only if it is non-null. Its embedded productType is posted at the end. The detail load
     * started here posts its own results later, and those can replace this value.
     */
    private val onCustomerPackageSuccess = { result: DataResult<List<Product>> ->
        val products = result.data
        hideProgress()
        if (products.isEmpty()) {
            this.product = null
            packageLiveData.value = null
        } else {
            products[0]?.let { product ->
                this.product = product
                product.productType?.id?.let { loadPackageDetails(it) }
                customerInfoHolder.packageId = product.id
                customerInfoHolder.packageStatus = product.status?.invoke()
            }
        }

        packageLiveData.value = products.getOrNull(0)?.productType
    }

    /**
     * A null product is still posted to productLiveData, but the cached product field keeps its
     * earlier value.
     */
    private val onProductLoadSuccess = { result: DataResult<Product> ->
        val product = result.data
        hideProgress()
        if (product != null) {
            this.product = product
            product.productType = product.productType
            customerInfoHolder.packageId = product.id
            customerInfoHolder.packageStatus = product.status?.invoke()
        }
        productLiveData.value = product
    }

    /**
     * A network result updates both packageLiveData and productType. On an error only productType
     * is cleared, so packageLiveData keeps any value it got from the local lookup.
     */
    private val networkLoadCallback: (ProductType?, Throwable?) -> Unit = { productType, throwable ->
        hideProgress()
        productType?.let {
            packageLiveData.value = it
            this.productType = it
        }
        throwable?.let {
            Logger.printStackTrace(it)
            this.productType = null
        }
    }

    /**
     * With forceLoad false, no request is made when a product is already cached. For example,
     * loadFullProduct(id, false) after a successful load does nothing.
     */
    fun loadFullProduct(productId: String, forceLoad: Boolean = true) {
        if (forceLoad || product == null) {
            showProgress()
            addRxSubscription(
                productProvider.getProductById(productId)
                    .transformIoToMain()
                    .subscribe(
                        { onProductLoadSuccess(it) },
                        { onCommonError(it) })
            )
        }
    }

    /**
     * No progress is shown here, although the success path calls hideProgress. On failure the
     * cached product is dropped.
     */
    override fun loadPackage(customerId: String) {
        val function = { it: DataResult<List<Product>> -> onCustomerPackageSuccess(it) }
        addRxSubscription(
            productProvider.getProductsForCustomer(customerId)
                .transformIoToMain()
                .subscribe(
                    { function(it) },
                    {
                        processCommonError(it)
                        product = null
                    })
        )
    }

    /**
     * The local lookup comes first so a stored package type can show quickly.
     */
    private fun loadPackageDetails(id: String) {
        addRxSubscription(
            productProvider.getPackageTypeByIdLocal(id)
                .transformIoToMain()
                .subscribe { productType: ProductType?, throwable: Throwable? ->
                    productType?.let {
                        packageLiveData.value = it
                    }
                    throwable?.let { Logger.printStackTrace(it) }
                    // Runs after both success and error, so the network refresh is always
                    // requested, whatever the local lookup returned.
                    loadPackageFromNetwork(id)
                }
        )
    }

    private fun loadPackageFromNetwork(id: String) {
        val function = { productType: ProductType?, throwable: Throwable? ->
            networkLoadCallback(
                productType,
                throwable
            )
        }
        // The result is passed to networkLoadCallback, which handles hideProgress, the LiveData
        // update and productType.
        addRxSubscription(
            productProvider.getPackageTypeById(id)
                .transformIoToMain()
                .subscribe { productType, throwable ->
                    function(productType, throwable)
                }
        )
    }
}

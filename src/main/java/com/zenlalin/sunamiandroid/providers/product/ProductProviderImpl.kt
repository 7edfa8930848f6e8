/*
 * Implements the product provider network-first, and writes most server responses into
 * ProductRepository so that they can be read offline later. Package type and product lookups store
 * what comes back before passing it on. Customer product lists and single products use a remote
 * call with a local fallback, joined by onNetworkErrorResumeNext, which also yields the DataResult
 * wrapper. Device search, bonus codes and crop delivery go straight to the network and store
 * nothing.
 */
package com.zenlalin.sunamiandroid.providers.product

import com.zenlalin.sunamiandroid.database.repositories.package_type.ProductRepository
import com.zenlalin.sunamiandroid.enums.ProductStatus
import com.zenlalin.sunamiandroid.flow.main.install_devices.adapter.DeviceInfoWrapper
import com.zenlalin.sunamiandroid.models.device.Device
import com.zenlalin.sunamiandroid.models.product.Product
import com.zenlalin.sunamiandroid.models.product_type.NoProduct
import com.zenlalin.sunamiandroid.models.product_type.ProductType
import com.zenlalin.sunamiandroid.network.modules.product.ProductNetworkModule
import com.zenlalin.sunamiandroid.no_network.DataResult
import com.zenlalin.sunamiandroid.providers.BaseProvider

import io.reactivex.Single

class ProductProviderImpl(

    override val repository: ProductRepository,
    override val networkModule: ProductNetworkModule

): BaseProvider<ProductType>(), ProductProvider {

    /**
     * The repository's insertTransformer does the storing, so the emitted item is whatever that
     * transformer passes on.
     */
    override fun getPackageTypeById(id: String): Single<ProductType> {
        return networkModule.getPackageTypeById(id)
            .compose(repository.insertTransformer())
    }

    /**
     * Only the requested page is fetched and inserted; earlier pages already stored stay in place.
     */
    override fun getPackageTypesByFilter(limit: Int, offset: Int): Single<List<ProductType>> {
        return networkModule.getPackageTypesByFilter(limit, offset)
            .flatMap { repository.insert(it) }
    }

    /**
     * Inserts the fetched list without first clearing what is stored, unlike the payment type
     * refresh, so types missing from the response can remain in local reads.
     */
    override fun getAllActualPackageTypes(): Single<List<ProductType>> {
        return networkModule.getAllActualPackageTypes()
            .flatMap { repository.insert(it) }
    }
    override fun getAllActualPackageTypesLocal(): Single<List<ProductType>> {
        return repository.getAll()
    }

    override fun getPackageTypeByIdLocal(id: String): Single<ProductType> {
        return repository.getById(id)
    }

    /**
     * The updated product returned by the server is stored, which keeps the local copy in step
     * with the new status.
     */
    override fun updatePackageStatusForCustomer(packageId: String?, status: ProductStatus): Single<Product> {
        return networkModule.updatePackageStatusForCustomer(packageId, status)
            .flatMap { repository.insertProduct(it) }
    }

    override fun createPackageForCustomer(
        customerId: String?,
        name: String?,
        packageTypeId: String?
    ): Single<Product> {
        return networkModule.createPackageForCustomer(customerId, name, packageTypeId)
            .flatMap { repository.insertProduct(it) }
    }

    /**
     * The offline Single is built eagerly, because Kotlin evaluates the argument before
     * onNetworkErrorResumeNext runs; this creates the Single but does not itself subscribe to it.
     */
    override fun getProductsForCustomer(customerId: String?): Single<DataResult<List<Product>>> {
        return getProductsForCustomerOnline(customerId).onNetworkErrorResumeNext(
            getProductsForCustomerOffline(customerId)
        )
    }

    /**
     * Builds a new NoProduct instance on each call, without network or storage.
     */
    override fun createNoProduct(): ProductType {
        return NoProduct()
    }

    override fun getProductById(packageId: String?): Single<DataResult<Product>> {
        return getProductByIdOnline(packageId).onNetworkErrorResumeNext(
            getProductByIdOffline(packageId)
        )
    }

    /**
     * Stores the customer's products from the server, and the stored result is what the online
     * path emits.
     */
    private fun getProductsForCustomerOnline(customerId: String?): Single<List<Product>> =
        networkModule.getPackagesForCustomer(customerId)
            .flatMap { repository.insertProducts(it) }

    /**
     * Reads products for the customer from local storage only, for use after a network error.
     */
    private fun getProductsForCustomerOffline(customerId: String?): Single<List<Product>> =
        repository.getByCustomerId(customerId)

    private fun getProductByIdOnline(packageId: String?): Single<Product> =
        networkModule.getProductById(packageId)
            .flatMap { repository.insertProduct(it) }

    private fun getProductByIdOffline(packageId: String?): Single<Product> =
        repository.getProductById(packageId)

    /**
     * Passes through with no local storage; deviceIdsToExclude is sent to the network module
     * unchanged.
     */
    override fun getDeviceByFilter(
        search: String,
        deviceTypeId: String?,
        deviceIdsToExclude: List<String>,
        hasPackage: Boolean,
        limit: Int,
        offset: Int
    ): Single<List<Device>> {
        return networkModule.getDeviceByFilter(
            search,
            deviceTypeId,
            deviceIdsToExclude,
            hasPackage,
            limit,
            offset
        )
    }

    override fun updateProductForCustomer(
        customerId: String?,
        product: Product,
        devices: List<DeviceInfoWrapper>,
        lampCount: Int
    ): Single<Product> {
        // Sends the product together with its device wrappers and lamp count, then stores the
        // product the server returns rather than the one passed in.
        return networkModule.updateProductForCustomer(customerId, product, devices, lampCount)
            .flatMap { repository.insertProduct(it) }
    }

    override fun uninstall(productId: String?, reason: String): Single<Product> {
        // The network call is named deinstallProduct, and its returned product is stored just like
        // the other updates.
        return networkModule.deinstallProduct(productId, reason)
            .flatMap { repository.insertProduct(it) }
    }

    /**
     * Returns the server's string directly; nothing is stored locally.
     */
    override fun generateBonusCode(duration: Int, reason: String, productId: String): Single<String> {
        return networkModule.generateBonusCode(duration, reason, productId)
    }

    /**
     * Also not stored, and it takes a nullable product id, unlike generateBonusCode.
     */
    override fun registerCropsDeliver(productId: String?): Single<String> {
        return networkModule.registerCropsDeliver(productId)
    }
}

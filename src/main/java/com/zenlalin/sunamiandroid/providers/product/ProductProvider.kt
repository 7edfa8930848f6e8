/*
 * Declares the product data source for package types, customer products and devices. Most results
 * arrive as RxJava Singles. Two lookups, for a customer's products and for a single product,
 * return DataResult so that callers can tell how the data was obtained. The methods cover remote
 * and local package type lookups, creating, updating and uninstalling products, searching devices,
 * and requests for bonus codes and crop delivery.
 */
package com.zenlalin.sunamiandroid.providers.product

import com.zenlalin.sunamiandroid.enums.ProductStatus
import com.zenlalin.sunamiandroid.flow.main.install_devices.adapter.DeviceInfoWrapper
import com.zenlalin.sunamiandroid.models.device.Device
import com.zenlalin.sunamiandroid.models.product.Product
import com.zenlalin.sunamiandroid.models.product_type.ProductType
import com.zenlalin.sunamiandroid.no_network.DataResult
import com.zenlalin.sunamiandroid.providers.Provider

import io.reactivex.Single

interface ProductProvider : Provider<ProductType> {
    fun getPackageTypeById(id: String): Single<ProductType>
    fun getPackageTypesByFilter(limit: Int, offset: Int): Single<List<ProductType>>
    fun getAllActualPackageTypes(): Single<List<ProductType>>
    /**
     * Variants ending in Local read only stored data and make no network request.
     */
    fun getAllActualPackageTypesLocal(): Single<List<ProductType>>
    fun getPackageTypeByIdLocal(id: String): Single<ProductType>
    fun updatePackageStatusForCustomer(
        packageId: String?,
        status: ProductStatus
    ): Single<Product>

    fun createPackageForCustomer(
        customerId: String?,
        name: String?,
        packageTypeId: String?
    ): Single<Product>

    fun getProductsForCustomer(customerId: String?): Single<DataResult<List<Product>>>
    /**
     * Returns synchronously rather than through a Single.
     */
    fun createNoProduct(): ProductType
    fun getProductById(packageId: String?): Single<DataResult<Product>>

    /**
     * The defaults of not hasPackage, 20 results and offset 0 belong to the interface; under
     * Kotlin rules an override cannot redeclare them, so every implementation gets these values.
     */
    fun getDeviceByFilter(
        search: String,
        deviceTypeId: String?,
        deviceIdsToExclude: List<String>,
        hasPackage: Boolean = false,
        limit: Int = 20,
        offset: Int = 0
    ): Single<List<Device>>

    fun updateProductForCustomer(
        customerId: String?,
        product: Product,
        devices: List<DeviceInfoWrapper>,
        lampCount: Int
    ): Single<Product>

    fun uninstall(productId: String?, reason: String): Single<Product>

    fun generateBonusCode(duration: Int, reason: String, productId: String): Single<String>

    fun registerCropsDeliver(productId: String?): Single<String>
}

/*
 * Declares the product network contract as RxJava Singles. It covers package types, customer
 * packages and their status, and device lookup. It also covers installation updates,
 * deinstallation, and the bonus-code and crops-delivery calls.
 */
package com.zenlalin.sunamiandroid.network.modules.product

import com.zenlalin.sunamiandroid.enums.ProductStatus
import com.zenlalin.sunamiandroid.flow.main.install_devices.adapter.DeviceInfoWrapper
import com.zenlalin.sunamiandroid.models.device.Device
import com.zenlalin.sunamiandroid.models.product.Product
import com.zenlalin.sunamiandroid.models.product_type.ProductType
import com.zenlalin.sunamiandroid.network.modules.NetworkModule
import io.reactivex.Single

interface ProductNetworkModule : NetworkModule<ProductType> {

    fun getAllActualPackageTypes(): Single<List<ProductType>>

    fun getPackageTypeById(customerId: String): Single<ProductType>

    fun getPackageTypesByFilter(limit: Int, offset: Int): Single<List<ProductType>>

    fun updatePackageStatusForCustomer(packageId: String?, status: ProductStatus): Single<Product>

    fun createPackageForCustomer(customerId: String?, name: String?, packageTypeId: String?): Single<Product>

    fun getProductById(packageId: String?): Single<Product>

    fun getPackagesForCustomer(customerId: String?): Single<List<Product>>

    /**
     * By default no devices are excluded, hasPackage is false and the first 50 matches are
     * returned. Kotlin carries these defaults over to the implementing override, which cannot
     * restate them.
     */
    fun getDeviceByFilter(
        search: String,
        deviceTypeId: String?,
        deviceIdsToExclude: List<String> = listOf(),
        hasPackage: Boolean = false,
        limit: Int = 50,
        offset: Int = 0
    ): Single<List<Device>>

    fun updateProductForCustomer(
        customerId: String?,
        product: Product,
        devices: List<DeviceInfoWrapper>,
        lampCount: Int
    ): Single<Product>

    fun deinstallProduct(productId: String?, reason: String): Single<Product>

    /**
     * Unlike the other mutating calls, this one and registerCropsDeliver emit a plain String
     * instead of a converted Product.
     */
    fun generateBonusCode(duration: Int, reason: String, productId: String): Single<String>

    fun registerCropsDeliver(productId: String?): Single<String>
}

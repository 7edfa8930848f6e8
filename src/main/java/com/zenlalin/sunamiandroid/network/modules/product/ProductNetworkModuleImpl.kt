/*
 * Implements the product network contract over ProductApi, turning arguments into request objects
 * and server DTOs into domain models. Package types use the inherited PackageTypeDtoConverter,
 * packages and products use packageConverter, and devices use deviceDtoConverter. Most methods
 * chain parseSingleError, then mapWithData, then a converter. The two code-returning calls skip
 * mapWithData and read the response's data field directly.
 */
package com.zenlalin.sunamiandroid.network.modules.product

import com.zenlalin.sunamiandroid.enums.ProductStatus
import com.zenlalin.sunamiandroid.flow.main.install_devices.adapter.DeviceInfoWrapper
import com.zenlalin.sunamiandroid.models.device.Device
import com.zenlalin.sunamiandroid.models.product.Product
import com.zenlalin.sunamiandroid.models.product_type.ProductType
import com.zenlalin.sunamiandroid.network.api.ProductApi
import com.zenlalin.sunamiandroid.network.converters.device.DeviceDtoConverter
import com.zenlalin.sunamiandroid.network.converters.package_bean.PackageDtoConverter
import com.zenlalin.sunamiandroid.network.converters.package_type.PackageTypeDtoConverter
import com.zenlalin.sunamiandroid.network.models.package_type.PackageTypeDto
import com.zenlalin.sunamiandroid.network.modules.BaseModule
import com.zenlalin.sunamiandroid.network.requests.CreatePackageForCustomerRequest
import com.zenlalin.sunamiandroid.network.requests.DeinstallRequest
import com.zenlalin.sunamiandroid.network.requests.DeviceRequest
import com.zenlalin.sunamiandroid.network.requests.DeviceSearchFilterRequest
import com.zenlalin.sunamiandroid.network.requests.GenerateSpecialCodeRequest
import com.zenlalin.sunamiandroid.network.requests.ProductTypeSearchFilterRequest
import com.zenlalin.sunamiandroid.network.requests.UpdatePackageForCustomerRequest
import com.zenlalin.sunamiandroid.network.requests.UpdateProductRequest
import com.zenlalin.sunamiandroid.utils.toStringOrNullIfEmpty
import io.reactivex.Single

class ProductNetworkModuleImpl(
    override val api: ProductApi,
    override val converter: PackageTypeDtoConverter,
    private val packageConverter: PackageDtoConverter,
    private val deviceDtoConverter: DeviceDtoConverter,
) : BaseModule<ProductApi, PackageTypeDto, ProductType>(), ProductNetworkModule {

    /**
     * The customerId argument is forwarded unchanged to the API's getPackageTypeById, and the
     * single DTO that comes back is converted with convertInToOut.
     */
    override fun getPackageTypeById(customerId: String): Single<ProductType> {
        return api.getPackageTypeById(customerId)
            .parseSingleError()
            .mapWithData()
            .map { converter.convertInToOut(it) }
    }

    override fun getPackageTypesByFilter(limit: Int, offset: Int): Single<List<ProductType>> {
        return api.getPackageTypeByFilter(ProductTypeSearchFilterRequest(limit, offset))
            .parseSingleError()
            .mapWithData()
            .map { converter.convertListInToOut(it) }
    }

    override fun getAllActualPackageTypes(): Single<List<ProductType>> {
        // Reuses the filtered query with limit Int.MAX_VALUE and offset 0, so one request returns
        // every package type.
        return getPackageTypesByFilter(Int.MAX_VALUE, 0)
    }

    /**
     * The ProductStatus is invoked as a function to get the value placed in the request, and the
     * updated package comes back converted to a Product.
     */
    override fun updatePackageStatusForCustomer(packageId: String?, status: ProductStatus): Single<Product> {
        return api.updatePackageStatusForCustomer(
            packageId,
            UpdatePackageForCustomerRequest(status())
        ).parseSingleError()
            .mapWithData()
            .map { packageConverter.convertInToOut(it) }
    }

    /**
     * The nullable name and packageTypeId go into the request unchanged, and the created package
     * is converted with packageConverter.
     */
    override fun createPackageForCustomer(customerId: String?, name: String?, packageTypeId: String?): Single<Product> {
        return api.createPackageForCustomer(
            customerId,
            CreatePackageForCustomerRequest(name, packageTypeId)
        ).parseSingleError()
            .mapWithData()
            .map { packageConverter.convertInToOut(it) }
    }

    override fun getPackagesForCustomer(customerId: String?): Single<List<Product>> {
        return api.getPackagesForCustomer(customerId)
            .parseSingleError()
            .mapWithData()
            .map { packageConverter.convertListInToOut(it) }
    }

    override fun getProductById(packageId: String?): Single<Product> {
        return api.getProductById(packageId).parseSingleError()
            .mapWithData()
            .map { packageConverter.convertInToOut(it) }
    }

    override fun getDeviceByFilter(
        search: String,
        deviceTypeId: String?,
        deviceIdsToExclude: List<String>,
        hasPackage: Boolean,
        limit: Int,
        offset: Int
    ): Single<List<Device>> {
        // All filters go into one DeviceSearchFilterRequest. Its argument order differs from the
        // method signature: search, deviceTypeId and hasPackage come before deviceIdsToExclude.
        return api.getDevicesByFilter(
            DeviceSearchFilterRequest(
                limit,
                offset,
                search,
                deviceTypeId,
                hasPackage,
                deviceIdsToExclude
            )
        ).parseSingleError()
            .mapWithData()
            .map { deviceDtoConverter.convertListInToOut(it) }
    }

    override fun updateProductForCustomer(
        customerId: String?,
        product: Product,
        devices: List<DeviceInfoWrapper>,
        lampCount: Int
    ): Single<Product> {
        // A missing product name becomes an empty string. A missing status defaults to
        // S3_INSTALLED_OPERATIONAL and is then invoked for its request value. product.id is passed
        // next to customerId, and lampCount is sent as installedLamps.
        return api.updateProductForCustomer(
            customerId,
            product.id,
            UpdateProductRequest(
                name = product.name ?: "",
                status = (product.status ?: ProductStatus.S3_INSTALLED_OPERATIONAL)(),
                devices = devices.map {
                    // Each wrapper becomes one DeviceRequest carrying the type id, the possibly
                    // null chosen device id and the autogenerate flag. A controller with
                    // autogenerate selected still sends true for the flag, but its config is null.
                    DeviceRequest(
                        it.deviceInfo.deviceTypeId,
                        it.deviceInfo.device?.id,
                        it.isAutogenerateSelected,
                        // non-controller devices with autogeneration get an auto-generated serial number config
                        if (!it.deviceInfo.isController && it.isAutogenerateSelected) "{\"serialNumber\":{\"value\":\"\",\"isAutoGenerated\":true}}" else null
                    )
                },
                installedLamps = lampCount
            )
        ).parseSingleError()
            .mapWithData()
            .map { packageConverter.convertInToOut(it) }
    }

    override fun deinstallProduct(productId: String?, reason: String): Single<Product> {
        // The reason string is wrapped in a DeinstallRequest, and the returned package is
        // converted back to a Product.
        return api.deinstallProduct(productId, DeinstallRequest(reason))
            .parseSingleError()
            .mapWithData()
            .map { packageConverter.convertInToOut(it) }
    }

    override fun generateBonusCode(duration: Int, reason: String, productId: String): Single<String> {
        // The argument order changes here: productId goes first, and GenerateSpecialCodeRequest
        // takes reason before duration. When toStringOrNullIfEmpty yields null for the data field,
        // the literal NO_CODE is emitted instead.
        return api.generateSpecialCode(productId, GenerateSpecialCodeRequest(reason, duration))
            .parseSingleError()
            .map { (it.data).toStringOrNullIfEmpty() ?: "NO_CODE" }
    }

    /**
     * Handles the result the same way as generateBonusCode: only productId is sent, and a null
     * from toStringOrNullIfEmpty becomes NO_CODE.
     */
    override fun registerCropsDeliver(productId: String?): Single<String> {
        return api.registerCropsDeliver(productId)
            .parseSingleError()
            .map { (it.data).toStringOrNullIfEmpty() ?: "NO_CODE" }
    }

}

/*
 * Converts packages between the network PackageDto and the Product model. The nested package type
 * goes through a PackageTypeDtoConverter and the device list through a DeviceInfoDtoConverter.
 * Both directions pass their arguments by position, so the order must match the Product and
 * PackageDto constructors.
 */
package com.zenlalin.sunamiandroid.network.converters.package_bean

import com.zenlalin.sunamiandroid.converters.BaseConverterWithCompanyIdInput
import com.zenlalin.sunamiandroid.enums.ProductStatus
import com.zenlalin.sunamiandroid.models.product.Product
import com.zenlalin.sunamiandroid.network.converters.device_info.DeviceInfoDtoConverter
import com.zenlalin.sunamiandroid.network.converters.package_type.PackageTypeDtoConverter
import com.zenlalin.sunamiandroid.network.models.package_bean.PackageDto
import com.zenlalin.sunamiandroid.preferences.PreferencesManager

class PackageDtoConverterImpl(private val packageTypeDtoConverter: PackageTypeDtoConverter, private val deviceInfoConverter: DeviceInfoDtoConverter, preferencesManager: PreferencesManager)
    : BaseConverterWithCompanyIdInput<PackageDto, Product>(preferencesManager), PackageDtoConverter {
    override fun convertInToOutReal(inObject: PackageDto): Product {
        // The product type id is read from the nested packageType, so it is null when no package
        // type was sent. The seventh Product argument is always null here, and a missing
        // installedLamps becomes 0.
        return Product(
            inObject.id,
            inObject.name,
            ProductStatus.getByValue(inObject.status),
            inObject.packageType?.id,
            packageTypeDtoConverter.convertInToOutNullable(inObject.packageType),
            deviceInfoConverter.convertListInToOut(inObject.devices),
            null,
            inObject.installedLamps ?: 0
        )
    }

    override fun convertOutToInReal(outObject: Product): PackageDto {
        // No separate product type id is written back; it travels only inside the converted
        // productType. A status of null stays null through the safe-call invoke.
        return PackageDto(
            outObject.id,
            outObject.name,
            outObject.status?.invoke(),
            packageTypeDtoConverter.convertOutToInNullable(outObject.productType),
            deviceInfoConverter.convertListOutToIn(outObject.devices),
            outObject.installedLamps
        )
    }
}

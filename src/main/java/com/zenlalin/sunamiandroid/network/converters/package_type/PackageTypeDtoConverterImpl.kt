/*
 * Converts package types between the network PackageTypeDto and the ProductType model, building
 * each side through its newInstance factory with positional arguments. Device type entries have
 * their keys converted through a DeviceTypeDtoConverter, and their amounts are carried over as
 * they are. Pricing, day-count and validity fields pass straight through.
 */
package com.zenlalin.sunamiandroid.network.converters.package_type

import com.zenlalin.sunamiandroid.converters.BaseConverterWithCompanyIdInput
import com.zenlalin.sunamiandroid.enums.toProductPaymentType
import com.zenlalin.sunamiandroid.models.product_type.ProductType
import com.zenlalin.sunamiandroid.network.converters.device_type.DeviceTypeDtoConverter
import com.zenlalin.sunamiandroid.network.models.package_type.PackageTypeDto
import com.zenlalin.sunamiandroid.preferences.PreferencesManager

class PackageTypeDtoConverterImpl(private val deviceTypeDtoConverter: DeviceTypeDtoConverter, preferencesManager: PreferencesManager)
    : BaseConverterWithCompanyIdInput<PackageTypeDto, ProductType>(preferencesManager), PackageTypeDtoConverter {
    override fun convertInToOutReal(inObject: PackageTypeDto): ProductType {
        // Each device type entry becomes a pair whose key is converted and whose amount is kept.
        // For example, a device type DTO with amount 3 becomes the converted type paired with 3. A
        // null deviceTypes yields a null list.
        val list = inObject.deviceTypes?.asSequence()
            ?.map { deviceTypeMap ->
                deviceTypeMap.toPair()
            }
            ?.map { (deviceType, amount) ->
                deviceTypeDtoConverter.convertInToOut(deviceType) to amount
            }?.toList()

        // A missing farmerLoan defaults to false and a missing numberOfLamps to 0. The tenth
        // argument is always null, and productPaymentType is mapped only when present.
        return ProductType.CREATOR.newInstance(
            inObject.id,
            inObject.name,
            inObject.pricePerDay,
            inObject.priceForDeposit,
            inObject.daysBeforeDownpay,
            inObject.daysBeforeDeinstallation,
            inObject.validFrom,
            inObject.validUntil,
            list,
            null,
            inObject.farmerLoan ?: false,
            inObject.productPaymentType?.toProductPaymentType(),
            inObject.periodsIncludedInDeposit,
            inObject.numberOfLamps ?: 0
        )
    }

    override fun convertOutToInReal(outObject: ProductType): PackageTypeDto {
        // Mirrors the inbound device type conversion in reverse, keeping amounts unchanged and
        // giving null when deviceTypes is null.
        val list = outObject.deviceTypes?.asSequence()
            ?.map { deviceTypeMap ->
                deviceTypeMap.toPair()
            }
            ?.map { (deviceType, amount) ->
                deviceTypeDtoConverter.convertOutToIn(deviceType) to amount
            }?.toList()
        return PackageTypeDto.newInstance(
            outObject.id,
            outObject.name,
            outObject.pricePerDay,
            outObject.priceForDeposit,
            outObject.daysBeforeDownpay,
            outObject.daysBeforeDeinstallation,
            outObject.validFrom,
            outObject.validUntil,
            list,
            outObject.farmerLoan,
            outObject.productPaymentType?.invoke(),
            outObject.periodsIncludedInDeposit,
            outObject.numberOfLamps
        )
    }
}

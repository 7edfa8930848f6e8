/*
 * Converts devices between DeviceDto and the Device model, passing the nested device type through
 * DeviceTypeDtoConverter in both directions. It hands the preferences manager to
 * BaseConverterWithCompanyIdInput, yet the model built by convertInToOutReal carries a null
 * companyId.
 */
package com.zenlalin.sunamiandroid.network.converters.device

import com.zenlalin.sunamiandroid.converters.BaseConverterWithCompanyIdInput
import com.zenlalin.sunamiandroid.enums.DeviceStatus
import com.zenlalin.sunamiandroid.models.device.Device
import com.zenlalin.sunamiandroid.network.converters.device_type.DeviceTypeDtoConverter
import com.zenlalin.sunamiandroid.network.models.device.DeviceDto
import com.zenlalin.sunamiandroid.preferences.PreferencesManager

class DeviceDtoConverterImpl(
    private val deviceTypeDtoConverter: DeviceTypeDtoConverter,
    preferencesManager: PreferencesManager,
) : BaseConverterWithCompanyIdInput<DeviceDto, Device>(preferencesManager), DeviceDtoConverter {
    override fun convertInToOutReal(inObject: DeviceDto): Device {
        // deviceTypeId is read from the nested type, so a missing type leaves both deviceTypeId
        // and type null, and a status that DeviceStatus.getByValue cannot match becomes IN_STOCK.
        return Device(
            id = inObject.id,
            createdAt = inObject.createdAt,
            updatedAt = inObject.updatedAt,
            deviceTypeId = inObject.type?.id,
            type = deviceTypeDtoConverter.convertInToOutNullable(inObject.type),
            status = DeviceStatus.getByValue(inObject.status) ?: DeviceStatus.IN_STOCK,
            data = inObject.data,
            companyId = null,
        )
    }

    override fun convertOutToInReal(outObject: Device): DeviceDto {
        // The wire status comes from status(), and neither deviceTypeId nor companyId is set here;
        // the type id travels only inside the converted type.
        return DeviceDto(
            id = outObject.id,
            createdAt = outObject.createdAt,
            updatedAt = outObject.updatedAt,
            type = deviceTypeDtoConverter.convertOutToInNullable(outObject.type),
            status = outObject.status(),
            data = outObject.data,
        )
    }
}

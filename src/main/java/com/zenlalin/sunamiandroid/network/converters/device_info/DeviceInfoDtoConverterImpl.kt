/*
 * Converts the device info wrapper between DeviceInfoDto and DeviceInfo, copying the type id and
 * name as they are. The nested device goes through DeviceDtoConverter, so the device's status
 * fallback and type handling come from that converter.
 */
package com.zenlalin.sunamiandroid.network.converters.device_info

import com.zenlalin.sunamiandroid.converters.BaseConverterWithCompanyIdInput
import com.zenlalin.sunamiandroid.models.device_info.DeviceInfo
import com.zenlalin.sunamiandroid.network.converters.device.DeviceDtoConverter
import com.zenlalin.sunamiandroid.network.models.device_info_bean.DeviceInfoDto
import com.zenlalin.sunamiandroid.preferences.PreferencesManager

class DeviceInfoDtoConverterImpl(
    private val deviceDtoConverter: DeviceDtoConverter,
    preferencesManager: PreferencesManager,
) : BaseConverterWithCompanyIdInput<DeviceInfoDto, DeviceInfo>(preferencesManager), DeviceInfoDtoConverter {
    override fun convertInToOutReal(inObject: DeviceInfoDto): DeviceInfo {
        // A null device stays null through convertInToOutNullable, and companyId is left null on
        // the model; the reverse method writes no company id.
        return DeviceInfo(
            deviceTypeId = inObject.deviceTypeId,
            deviceTypeName = inObject.deviceTypeName,
            device = deviceDtoConverter.convertInToOutNullable(inObject.device),
            companyId = null,
        )
    }

    override fun convertOutToInReal(outObject: DeviceInfo): DeviceInfoDto {
        return DeviceInfoDto(
            deviceTypeId = outObject.deviceTypeId,
            deviceTypeName = outObject.deviceTypeName,
            device = deviceDtoConverter.convertOutToInNullable(outObject.device),
        )
    }
}

/*
 * Binds device info conversion to the generic Converter contract between DeviceInfoDto and the
 * DeviceInfo model.
 */
package com.zenlalin.sunamiandroid.network.converters.device_info

import com.zenlalin.sunamiandroid.converters.Converter
import com.zenlalin.sunamiandroid.models.device_info.DeviceInfo
import com.zenlalin.sunamiandroid.network.models.device_info_bean.DeviceInfoDto

interface DeviceInfoDtoConverter : Converter<DeviceInfoDto, DeviceInfo>

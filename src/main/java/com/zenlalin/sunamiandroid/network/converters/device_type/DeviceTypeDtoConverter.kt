/*
 * Binds device type conversion to the generic Converter contract between DeviceTypeBean and the
 * DeviceType model.
 */
package com.zenlalin.sunamiandroid.network.converters.device_type

import com.zenlalin.sunamiandroid.converters.Converter
import com.zenlalin.sunamiandroid.models.device_type.DeviceType
import com.zenlalin.sunamiandroid.network.models.device_type.DeviceTypeBean

interface DeviceTypeDtoConverter : Converter<DeviceTypeBean, DeviceType>

/*
 * Binds device conversion to the generic Converter contract between DeviceDto and the Device
 * model.
 */
package com.zenlalin.sunamiandroid.network.converters.device

import com.zenlalin.sunamiandroid.converters.Converter
import com.zenlalin.sunamiandroid.models.device.Device
import com.zenlalin.sunamiandroid.network.models.device.DeviceDto

interface DeviceDtoConverter : Converter<DeviceDto, Device>

package com.zenlalin.sunamiandroid.database.converters.device_type

import com.zenlalin.sunamiandroid.converters.Converter
import com.zenlalin.sunamiandroid.database.models.device_type.DeviceTypeDB
import com.zenlalin.sunamiandroid.models.device_type.DeviceType

/**
 * Maps a DeviceType domain model to its database row form and back.
 */
interface DeviceTypeDBConverter : Converter<DeviceType, DeviceTypeDB>

/*
 * Declares the converter contract between the Device domain model and its DeviceDB row.
 */
package com.zenlalin.sunamiandroid.database.converters.device

import com.zenlalin.sunamiandroid.converters.Converter
import com.zenlalin.sunamiandroid.database.models.device.DeviceDB
import com.zenlalin.sunamiandroid.models.device.Device

interface DeviceDBConverter : Converter<Device, DeviceDB>

/*
 * Kodein type reference for looking up the bound DeviceTypeDBConverter instance by type.
 */
package com.zenlalin.sunamiandroid.dependency_injection

import com.zenlalin.sunamiandroid.database.converters.device_type.DeviceTypeDBConverter
import org.kodein.di.TypeReference

class DeviceTypeDBConverterReference : TypeReference<DeviceTypeDBConverter>()

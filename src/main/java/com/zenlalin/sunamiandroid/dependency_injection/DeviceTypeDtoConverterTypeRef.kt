/*
 * Subclassing TypeReference keeps DeviceTypeDtoConverter as a runtime type token for Kodein
 * bindings.
 */
package com.zenlalin.sunamiandroid.dependency_injection

import com.zenlalin.sunamiandroid.network.converters.device_type.DeviceTypeDtoConverter

import org.kodein.di.TypeReference

class DeviceTypeDtoConverterTypeRef : TypeReference<DeviceTypeDtoConverter>()

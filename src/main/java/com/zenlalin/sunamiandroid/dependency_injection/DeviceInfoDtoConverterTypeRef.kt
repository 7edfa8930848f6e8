/*
 * Subclassing TypeReference keeps DeviceInfoDtoConverter as a runtime type token for Kodein
 * bindings.
 */
package com.zenlalin.sunamiandroid.dependency_injection

import com.zenlalin.sunamiandroid.network.converters.device_info.DeviceInfoDtoConverter

import org.kodein.di.TypeReference

class DeviceInfoDtoConverterTypeRef : TypeReference<DeviceInfoDtoConverter>()

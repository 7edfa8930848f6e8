/*
 * Subclassing TypeReference keeps DeviceTypeDBConverter as a runtime type token for Kodein
 * bindings.
 */
package com.zenlalin.sunamiandroid.dependency_injection

import com.zenlalin.sunamiandroid.database.converters.device_type.DeviceTypeDBConverter

import org.kodein.di.TypeReference

class DeviceTypeDBConverterTypeRef : TypeReference<DeviceTypeDBConverter>()

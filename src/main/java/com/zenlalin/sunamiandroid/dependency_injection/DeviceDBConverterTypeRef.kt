/*
 * Captures DeviceDBConverter as a Kodein type token, so bindings can name it.
 */
package com.zenlalin.sunamiandroid.dependency_injection

import com.zenlalin.sunamiandroid.database.converters.device.DeviceDBConverter

import org.kodein.di.TypeReference

class DeviceDBConverterTypeRef : TypeReference<DeviceDBConverter>()

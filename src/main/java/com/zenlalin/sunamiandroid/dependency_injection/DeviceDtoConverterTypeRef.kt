/*
 * Captures DeviceDtoConverter as a Kodein type token, so bindings can name it.
 */
package com.zenlalin.sunamiandroid.dependency_injection

import com.zenlalin.sunamiandroid.network.converters.device.DeviceDtoConverter

import org.kodein.di.TypeReference

class DeviceDtoConverterTypeRef : TypeReference<DeviceDtoConverter>()

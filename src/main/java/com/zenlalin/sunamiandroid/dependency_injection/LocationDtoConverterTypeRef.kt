/*
 * Captures LocationDtoConverter as a Kodein type token, so bindings can name it.
 */
package com.zenlalin.sunamiandroid.dependency_injection

import com.zenlalin.sunamiandroid.network.converters.location.LocationDtoConverter

import org.kodein.di.TypeReference

class LocationDtoConverterTypeRef : TypeReference<LocationDtoConverter>()

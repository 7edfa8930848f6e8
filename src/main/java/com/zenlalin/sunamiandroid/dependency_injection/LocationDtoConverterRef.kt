/*
 * Kodein type reference for the location DTO converter interface, used with TT.
 */
package com.zenlalin.sunamiandroid.dependency_injection

import com.zenlalin.sunamiandroid.network.converters.location.LocationDtoConverter

import org.kodein.di.TypeReference

internal class LocationDtoConverterRef:
    TypeReference<LocationDtoConverter>()

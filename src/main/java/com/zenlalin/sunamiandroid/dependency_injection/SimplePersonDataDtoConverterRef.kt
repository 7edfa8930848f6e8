/*
 * Kodein type reference for the simple person data DTO converter interface, consumed by the
 * payment converter provider.
 */
package com.zenlalin.sunamiandroid.dependency_injection

import com.zenlalin.sunamiandroid.network.converters.simple_person_data.SimplePersonDataDtoConverter

import org.kodein.di.TypeReference

internal class SimplePersonDataDtoConverterRef:
    TypeReference<SimplePersonDataDtoConverter>()

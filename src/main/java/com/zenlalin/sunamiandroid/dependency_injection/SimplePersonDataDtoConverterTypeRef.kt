/*
 * Subclassing TypeReference keeps SimplePersonDataDtoConverter as a type token Kodein can read at
 * runtime.
 */
package com.zenlalin.sunamiandroid.dependency_injection

import com.zenlalin.sunamiandroid.network.converters.simple_person_data.SimplePersonDataDtoConverter

import org.kodein.di.TypeReference

class SimplePersonDataDtoConverterTypeRef : TypeReference<SimplePersonDataDtoConverter>()

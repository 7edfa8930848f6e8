/*
 * Subclassing TypeReference keeps FieldDtoConverter as a runtime type token for Kodein bindings.
 */
package com.zenlalin.sunamiandroid.dependency_injection

import com.zenlalin.sunamiandroid.network.converters.device_type.template.field.FieldDtoConverter

import org.kodein.di.TypeReference

class FieldDtoConverterTypeRef : TypeReference<FieldDtoConverter>()

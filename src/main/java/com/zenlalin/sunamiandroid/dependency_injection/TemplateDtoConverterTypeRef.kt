/*
 * Subclassing TypeReference keeps TemplateDtoConverter as a runtime type token for Kodein
 * bindings.
 */
package com.zenlalin.sunamiandroid.dependency_injection

import com.zenlalin.sunamiandroid.network.converters.device_type.template.TemplateDtoConverter

import org.kodein.di.TypeReference

class TemplateDtoConverterTypeRef : TypeReference<TemplateDtoConverter>()

/*
 * Subclassing TypeReference keeps CustomerCheckDataDtoConverter as a type token Kodein can read at
 * runtime.
 */
package com.zenlalin.sunamiandroid.dependency_injection

import com.zenlalin.sunamiandroid.network.converters.check_data.CustomerCheckDataDtoConverter

import org.kodein.di.TypeReference

class CustomerCheckDataDtoConverterTypeRef : TypeReference<CustomerCheckDataDtoConverter>()

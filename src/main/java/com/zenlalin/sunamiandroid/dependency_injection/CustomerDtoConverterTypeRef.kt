/*
 * Captures CustomerDtoConverter as a Kodein type token, so bindings can name it.
 */
package com.zenlalin.sunamiandroid.dependency_injection

import com.zenlalin.sunamiandroid.network.converters.customer.CustomerDtoConverter

import org.kodein.di.TypeReference

class CustomerDtoConverterTypeRef : TypeReference<CustomerDtoConverter>()

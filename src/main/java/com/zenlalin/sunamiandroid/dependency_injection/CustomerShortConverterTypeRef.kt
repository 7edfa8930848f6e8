/*
 * Subclassing TypeReference keeps CustomerShortConverter as a runtime type token for Kodein
 * bindings.
 */
package com.zenlalin.sunamiandroid.dependency_injection

import com.zenlalin.sunamiandroid.network.converters.customer_short.CustomerShortConverter

import org.kodein.di.TypeReference

class CustomerShortConverterTypeRef : TypeReference<CustomerShortConverter>()

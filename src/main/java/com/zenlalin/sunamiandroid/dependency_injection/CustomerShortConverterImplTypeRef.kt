/*
 * Captures the concrete CustomerShortConverterImpl, not its interface, as a Kodein type token.
 */
package com.zenlalin.sunamiandroid.dependency_injection

import com.zenlalin.sunamiandroid.network.converters.customer_short.CustomerShortConverterImpl

import org.kodein.di.TypeReference

class CustomerShortConverterImplTypeRef : TypeReference<CustomerShortConverterImpl>()

/*
 * Captures the concrete CustomerDBConverterImpl, not its interface, as a Kodein type token.
 */
package com.zenlalin.sunamiandroid.dependency_injection

import com.zenlalin.sunamiandroid.database.converters.customer.CustomerDBConverterImpl

import org.kodein.di.TypeReference

class CustomerDBConverterImplTypeRef : TypeReference<CustomerDBConverterImpl>()

/*
 * Captures CustomerDBConverter as a Kodein type token, so bindings can name it.
 */
package com.zenlalin.sunamiandroid.dependency_injection

import com.zenlalin.sunamiandroid.database.converters.customer.CustomerDBConverter

import org.kodein.di.TypeReference

class CustomerDBConverterTypeRef : TypeReference<CustomerDBConverter>()

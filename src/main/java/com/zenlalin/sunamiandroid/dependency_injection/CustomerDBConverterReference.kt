/*
 * Kodein type reference for looking up the bound CustomerDBConverter by type.
 */
package com.zenlalin.sunamiandroid.dependency_injection

import com.zenlalin.sunamiandroid.database.converters.customer.CustomerDBConverter
import org.kodein.di.TypeReference

class CustomerDBConverterReference : TypeReference<CustomerDBConverter>()

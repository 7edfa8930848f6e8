/*
 * Kodein type token for binding or looking up CustomerApi by its full type.
 */
package com.zenlalin.sunamiandroid.dependency_injection

import com.zenlalin.sunamiandroid.network.api.CustomerApi

class CustomerApiType : org.kodein.di.TypeReference<CustomerApi>()

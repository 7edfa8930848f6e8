/*
 * Kodein type token for binding or looking up CustomerNetworkModule by its full type.
 */
package com.zenlalin.sunamiandroid.dependency_injection

import com.zenlalin.sunamiandroid.network.modules.customer.CustomerNetworkModule

class CustomerNetworkModuleType : org.kodein.di.TypeReference<CustomerNetworkModule>()

/*
 * Kodein type token for binding or looking up ProductNetworkModule by its full type.
 */
package com.zenlalin.sunamiandroid.dependency_injection

import com.zenlalin.sunamiandroid.network.modules.product.ProductNetworkModule

class ProductNetworkModuleType : org.kodein.di.TypeReference<ProductNetworkModule>()

/*
 * Kodein type token for binding or looking up ProductApi by its full type.
 */
package com.zenlalin.sunamiandroid.dependency_injection

import com.zenlalin.sunamiandroid.network.api.ProductApi
import org.kodein.di.TypeReference

class ProductApiType : TypeReference<ProductApi>()

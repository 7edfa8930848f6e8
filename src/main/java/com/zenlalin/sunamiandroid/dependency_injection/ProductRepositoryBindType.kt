/*
 * Subclassing Kodein's TypeReference captures the ProductRepository interface as a runtime type
 * token.
 */
package com.zenlalin.sunamiandroid.dependency_injection

import com.zenlalin.sunamiandroid.database.repositories.package_type.ProductRepository

import org.kodein.di.TypeReference

class ProductRepositoryBindType : TypeReference<ProductRepository>()

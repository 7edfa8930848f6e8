/*
 * Captures the concrete ProductRepositoryImpl class as a Kodein type token by subclassing
 * TypeReference.
 */
package com.zenlalin.sunamiandroid.dependency_injection

import com.zenlalin.sunamiandroid.database.repositories.package_type.ProductRepositoryImpl

import org.kodein.di.TypeReference

class ProductRepositoryImplSingletonType : TypeReference<ProductRepositoryImpl>()

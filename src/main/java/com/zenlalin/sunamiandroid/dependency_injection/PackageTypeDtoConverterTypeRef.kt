/*
 * Subclassing TypeReference keeps PackageTypeDtoConverter as a runtime type token for Kodein
 * bindings.
 */
package com.zenlalin.sunamiandroid.dependency_injection

import com.zenlalin.sunamiandroid.network.converters.package_type.PackageTypeDtoConverter

import org.kodein.di.TypeReference

class PackageTypeDtoConverterTypeRef : TypeReference<PackageTypeDtoConverter>()

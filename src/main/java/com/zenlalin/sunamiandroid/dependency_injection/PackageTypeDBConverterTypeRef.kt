/*
 * Subclassing TypeReference keeps PackageTypeDBConverter as a runtime type token for Kodein
 * bindings.
 */
package com.zenlalin.sunamiandroid.dependency_injection

import com.zenlalin.sunamiandroid.database.converters.package_type.PackageTypeDBConverter

import org.kodein.di.TypeReference

class PackageTypeDBConverterTypeRef : TypeReference<PackageTypeDBConverter>()

/*
 * Kodein type reference for looking up the bound PackageTypeDBConverter instance by type.
 */
package com.zenlalin.sunamiandroid.dependency_injection

import com.zenlalin.sunamiandroid.database.converters.package_type.PackageTypeDBConverter
import org.kodein.di.TypeReference

class PackageTypeDBConverterReference : TypeReference<PackageTypeDBConverter>()

/*
 * Captures PackageDBConverter as a Kodein type token, so bindings can name it.
 */
package com.zenlalin.sunamiandroid.dependency_injection

import com.zenlalin.sunamiandroid.database.converters.package_db.PackageDBConverter

import org.kodein.di.TypeReference

class PackageDBConverterTypeRef : TypeReference<PackageDBConverter>()

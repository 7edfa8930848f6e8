/*
 * Captures PackageDtoConverter as a Kodein type token, so bindings can name it.
 */
package com.zenlalin.sunamiandroid.dependency_injection

import com.zenlalin.sunamiandroid.network.converters.package_bean.PackageDtoConverter

import org.kodein.di.TypeReference

class PackageDtoConverterTypeRef : TypeReference<PackageDtoConverter>()

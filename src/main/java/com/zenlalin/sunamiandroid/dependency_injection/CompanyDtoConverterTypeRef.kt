/*
 * Captures CompanyDtoConverter as a Kodein type token, so bindings can name it.
 */
package com.zenlalin.sunamiandroid.dependency_injection

import com.zenlalin.sunamiandroid.network.converters.company.CompanyDtoConverter

import org.kodein.di.TypeReference

class CompanyDtoConverterTypeRef : TypeReference<CompanyDtoConverter>()

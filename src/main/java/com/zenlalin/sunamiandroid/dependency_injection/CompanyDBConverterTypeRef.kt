/*
 * Captures CompanyDBConverter as a Kodein type token, so bindings can name it.
 */
package com.zenlalin.sunamiandroid.dependency_injection

import com.zenlalin.sunamiandroid.database.converters.company.CompanyDBConverter

import org.kodein.di.TypeReference

class CompanyDBConverterTypeRef : TypeReference<CompanyDBConverter>()

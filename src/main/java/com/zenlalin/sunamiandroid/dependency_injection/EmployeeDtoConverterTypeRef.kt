/*
 * Captures EmployeeDtoConverter as a Kodein type token, so bindings can name it.
 */
package com.zenlalin.sunamiandroid.dependency_injection

import com.zenlalin.sunamiandroid.network.converters.employee.EmployeeDtoConverter

import org.kodein.di.TypeReference

class EmployeeDtoConverterTypeRef : TypeReference<EmployeeDtoConverter>()

/*
 * Captures EmployeeDBConverter as a Kodein type token, so bindings can name it.
 */
package com.zenlalin.sunamiandroid.dependency_injection

import com.zenlalin.sunamiandroid.database.converters.employee.EmployeeDBConverter

import org.kodein.di.TypeReference

class EmployeeDBConverterTypeRef : TypeReference<EmployeeDBConverter>()

/*
 * Captures the concrete EmployeeRepositoryImpl class as a Kodein type token by subclassing
 * TypeReference.
 */
package com.zenlalin.sunamiandroid.dependency_injection

import com.zenlalin.sunamiandroid.database.repositories.employee.EmployeeRepositoryImpl

import org.kodein.di.TypeReference

class EmployeeRepositoryImplSingletonType : TypeReference<EmployeeRepositoryImpl>()

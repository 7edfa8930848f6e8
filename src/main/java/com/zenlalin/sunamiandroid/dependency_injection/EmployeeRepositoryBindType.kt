/*
 * Subclassing Kodein's TypeReference captures the EmployeeRepository interface as a runtime type
 * token.
 */
package com.zenlalin.sunamiandroid.dependency_injection

import com.zenlalin.sunamiandroid.database.repositories.employee.EmployeeRepository

import org.kodein.di.TypeReference

class EmployeeRepositoryBindType : TypeReference<EmployeeRepository>()

/*
 * Subclassing Kodein's TypeReference captures EmployeeDao as a runtime type token.
 */
package com.zenlalin.sunamiandroid.dependency_injection

import com.zenlalin.sunamiandroid.database.dao.EmployeeDao

import org.kodein.di.TypeReference

class EmployeeDaoBindType : TypeReference<EmployeeDao>()

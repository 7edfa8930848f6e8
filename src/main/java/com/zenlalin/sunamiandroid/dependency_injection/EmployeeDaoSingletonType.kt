/*
 * Captures EmployeeDao as a Kodein type token through a TypeReference subclass.
 */
package com.zenlalin.sunamiandroid.dependency_injection

import com.zenlalin.sunamiandroid.database.dao.EmployeeDao

import org.kodein.di.TypeReference

class EmployeeDaoSingletonType : TypeReference<EmployeeDao>()

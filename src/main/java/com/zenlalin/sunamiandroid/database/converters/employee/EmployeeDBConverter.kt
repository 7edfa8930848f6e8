/*
 * Declares the converter contract between the Employee domain model and its EmployeeDB database
 * row.
 */
package com.zenlalin.sunamiandroid.database.converters.employee

import com.zenlalin.sunamiandroid.converters.Converter
import com.zenlalin.sunamiandroid.database.models.employee.EmployeeDB
import com.zenlalin.sunamiandroid.models.employee.Employee

interface EmployeeDBConverter : Converter<Employee, EmployeeDB>

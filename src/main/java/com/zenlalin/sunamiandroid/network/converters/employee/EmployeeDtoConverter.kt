/*
 * Declares the two-way converter contract between a network employee DTO and the app's employee
 * model.
 */
package com.zenlalin.sunamiandroid.network.converters.employee

import com.zenlalin.sunamiandroid.converters.Converter
import com.zenlalin.sunamiandroid.models.employee.Employee
import com.zenlalin.sunamiandroid.network.models.employee.EmployeeDto

interface EmployeeDtoConverter : Converter<EmployeeDto, Employee> {
}

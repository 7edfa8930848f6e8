/*
 * Notified with every employee assigned to the view, null when cleared.
 */
package com.zenlalin.sunamiandroid.views.employee_view

import com.zenlalin.sunamiandroid.models.employee.Employee

interface EmployeeViewCallback {
    fun onSetEmployee(employee: Employee?)
}

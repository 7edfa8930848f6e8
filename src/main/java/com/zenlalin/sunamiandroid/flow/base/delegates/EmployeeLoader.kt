/*
 * Contract for loading an employee by id, with the employee and its load state exposed as
 * observable LiveData.
 */
package com.zenlalin.sunamiandroid.flow.base.delegates

import androidx.lifecycle.MutableLiveData

import com.zenlalin.sunamiandroid.enums.LoadState
import com.zenlalin.sunamiandroid.models.employee.Employee

interface EmployeeLoader {

    val employeeLiveData: MutableLiveData<Employee?>
    val employeeLoadLiveDate: MutableLiveData<LoadState>

    fun loadEmployee(employeeId: String?)

}

/*
 * Maps an Employee to an EmployeeDB row and back with positional arguments. Fourteen fields are
 * carried across, and one list is left out because the row cannot hold it.
 */
package com.zenlalin.sunamiandroid.database.converters.employee

import com.zenlalin.sunamiandroid.converters.BaseConverter
import com.zenlalin.sunamiandroid.database.models.employee.EmployeeDB
import com.zenlalin.sunamiandroid.models.employee.Employee

class EmployeeDBConverterImpl : BaseConverter<Employee, EmployeeDB>(), EmployeeDBConverter {

    override fun convertInToOutReal(inObject: Employee): EmployeeDB {
        return inObject.run {
            // The argument order must track the EmployeeDB constructor. The id fills the slot that
            // convertOutToInReal later reads as employeeServerId.
            EmployeeDB(
                    id,
                    email,
                    firstName,
                    lastName,
                    userRole,
                    createdAt,
                    updatedAt,
                    companyId,
                    maxDebt,
                    currentDebt,
                    currencyCode,
                    currencyId,
                    bossEmployeeId,
                    hasTransactions
            )
        }
    }

    override fun convertOutToInReal(outObject: EmployeeDB): Employee {
        return outObject.run {
            // The eighth argument is an empty list because EmployeeDB keeps no such collection.
            // Any list the original Employee held is gone once it is read back from the database.
            Employee(
                    employeeServerId,
                    email,
                    firstName,
                    lastName,
                    userRole,
                    createdAt,
                    updatedAt,
                    listOf(),
                    companyId,
                    maxDebt,
                    currentDebt,
                    currencyCode,
                    currencyId,
                    bossEmployeeId,
                    hasTransactions
            )
        }
    }
}

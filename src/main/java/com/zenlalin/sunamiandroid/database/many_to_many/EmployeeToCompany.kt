package com.zenlalin.sunamiandroid.database.many_to_many

import androidx.room.Entity

/**
 * <h3>EmployeeToCompany</h3>
 *
 * @property employeeOwnId id of employee
 * @property companyId id of company
 */
@Entity(primaryKeys = ["employeeOwnId", "companyId"])
class EmployeeToCompany() {
    var employeeOwnId: String = ""
    var companyId: String = ""

    /**
     * The second argument fills companyId despite its parameter name; the pair is the primary key.
     */
    constructor(employeeId: String, contactId: String) : this() {
        this.employeeOwnId = employeeId
        this.companyId = contactId
    }

}

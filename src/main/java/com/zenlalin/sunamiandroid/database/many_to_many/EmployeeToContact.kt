package com.zenlalin.sunamiandroid.database.many_to_many

import androidx.room.Entity

/**
 * <h3>EmployeeToContact</h3>
 *
 * @property employeeServerId id of employee
 * @property contactServerId id of contact
 */
@Entity(primaryKeys = ["employeeServerId", "contactServerId"])
class EmployeeToContact() {
    var employeeServerId: String = ""
    var contactServerId: String = ""

    /**
     * Both ids together form the key; the empty defaults exist only for Room's no-arg
     * construction.
     */
    constructor(employeeId: String, contactId: String) : this() {
        this.employeeServerId = employeeId
        this.contactServerId = contactId
    }

}

package com.zenlalin.sunamiandroid.database.models.joins

import androidx.room.Embedded
import androidx.room.Junction
import androidx.room.Relation
import com.zenlalin.sunamiandroid.database.many_to_many.EmployeeToContact
import com.zenlalin.sunamiandroid.database.models.contact.ContactDB
import com.zenlalin.sunamiandroid.database.models.employee.EmployeeDB

/**
 * An employee row with its contacts, linked through EmployeeToContact rows. Room builds it with
 * the no-arg constructor and then sets each field.
 */
open class EmployeeJoin {
    /**
     * Room copies the employee's columns straight into this object; it stays null until Room sets
     * it.
     */
    @Embedded
    var employee: EmployeeDB? = null
    /**
     * Junction names no columns of its own, so EmployeeToContact must have columns called
     * employeeServerId and contactServerId.
     */
    @Relation(parentColumn = "employeeServerId", entityColumn = "contactServerId", associateBy = Junction(EmployeeToContact::class))
    var contacts: List<ContactDB>? = null
}

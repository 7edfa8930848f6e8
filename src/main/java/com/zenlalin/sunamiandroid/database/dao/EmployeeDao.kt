/*
 * Room data access for employee_table and the contacts linked to employees. Besides key lookups
 * and listings, it writes an employee together with its contacts: first the contact rows, then the
 * employee, then EmployeeToContact rows that pair each employee id with a contactServerId, all
 * inside one transaction. A bulk variant does the same for many employees, taking a map from
 * employee id to contacts.
 */
package com.zenlalin.sunamiandroid.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.RawQuery
import androidx.room.Transaction
import androidx.room.Update
import androidx.sqlite.db.SimpleSQLiteQuery

import com.zenlalin.sunamiandroid.database.many_to_many.EmployeeToContact
import com.zenlalin.sunamiandroid.database.models.contact.ContactDB
import com.zenlalin.sunamiandroid.database.models.employee.EmployeeDB
import com.zenlalin.sunamiandroid.database.models.joins.EmployeeJoin

import io.reactivex.Single

/** Для доступа к сотруднику. */
@Dao
abstract class EmployeeDao: DaoMarker<EmployeeDB> {

    @Query("SELECT * FROM employee_table WHERE employeeServerId = :id")
    abstract override fun getById(
        id: String
    ): Single<EmployeeDB>

    @Transaction @Query("SELECT * FROM employee_table WHERE employeeServerId = :id")
    abstract fun getByIdWithStartInnerEntities(
        id: String
    ): Single<EmployeeJoin?>

    @Transaction @Query("SELECT * FROM employee_table WHERE employeeServerId = :id")
    abstract override fun getByIdSync(
        id: String
    ): EmployeeDB

    @Query("SELECT * FROM employee_table")
    abstract override fun getAll(): Single<List<EmployeeDB>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertSync(
        models: List<EmployeeDB>
    )

    @Update(onConflict = OnConflictStrategy.REPLACE)
    abstract override fun updateSync(
        model: EmployeeDB
    )

    @Delete
    abstract override fun deleteSync(
        model: EmployeeDB
    )

    @Query("DELETE FROM employee_table")
    abstract override fun deleteAllSync()
    
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    @Transaction
    abstract override fun insertSync(
        model: EmployeeDB
    )
    
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertContacts(
        contactDBs: List<ContactDB>
    )

    @Update(onConflict = OnConflictStrategy.REPLACE)
    abstract fun updateContacts(
        contactDBs: List<ContactDB>
    )

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertContact(
        contactDB: ContactDB
    )

    @Update(onConflict = OnConflictStrategy.REPLACE)
    abstract fun updateContact(
        contactDB: ContactDB
    )

    @Delete
    abstract fun deleteContact(
        contactDB: ContactDB
    )
    
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertEmployeeToContacts(
        employeeToContacts: List<EmployeeToContact>
    )
    
    @Query("SELECT * FROM contact_table WHERE contactServerId IN (:ids)")
    abstract fun getContactsByIds(
        ids: List<String>
    ): List<ContactDB>
    
    @RawQuery
    abstract fun queryList(query: SimpleSQLiteQuery): Single<List<EmployeeJoin>>
    
    /**
     * Pure mapping with no database access; for id "e1" and contacts with ids "a" and "b" it
     * yields links (e1, a) and (e1, b), and an empty list yields none.
     */
    fun getEmployeeToContacts(
        employeeId: String,
        contacts: List<ContactDB>
    ): List<EmployeeToContact> = contacts.map {
        EmployeeToContact(employeeId, it.contactServerId)
    }
    
    /**
     * Contacts go in before the employee and the links; if any insert throws, the transaction
     * rolls back and none of the rows stay.
     */
    @Transaction open fun insertEmployeeWithInnerModels(
        employeeDB: EmployeeDB,
        contacts: List<ContactDB>
    ) {
        val employeeToContacts = getEmployeeToContacts(employeeDB.employeeServerId, contacts)
        insertContacts(contacts)
        insertSync(employeeDB)
        insertEmployeeToContacts(employeeToContacts)
    }
    
    @Transaction open fun insertEmployeeWithInnerModels(
        employeeDB: List<EmployeeDB>,
        idToContacts: Map<String, List<ContactDB>>
    ) {
        // For {"e1": [a, b], "e2": [c]} this gives links (e1, a), (e1, b) and (e2, c); the link
        // ids come from the map keys, not from employeeDB.
        val employeeToContacts = idToContacts.map { getEmployeeToContacts(it.key, it.value) }.flatten()
        // A contact listed under two employees is inserted twice, and REPLACE keeps the last copy.
        insertContacts(idToContacts.map { it.value }.flatten())
        insertSync(employeeDB)
        insertEmployeeToContacts(employeeToContacts)
    }
}

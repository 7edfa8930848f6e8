/*
 * Stores and reads Employee models together with their contacts in the local database. Writes pass
 * the employee row and its converted contacts to the dao. Single reads and searches return joined
 * rows, and the employee and contact parts of each row are converted and merged back into an
 * Employee. Searches are built as raw SQL from the whitespace-split terms and run through
 * dao.queryList.
 */
package com.zenlalin.sunamiandroid.database.repositories.employee

import androidx.sqlite.db.SimpleSQLiteQuery

import com.zenlalin.sunamiandroid.database.converters.contact.ContactDBConverter
import com.zenlalin.sunamiandroid.database.converters.employee.EmployeeDBConverter
import com.zenlalin.sunamiandroid.database.dao.EmployeeDao
import com.zenlalin.sunamiandroid.database.models.employee.EmployeeDB
import com.zenlalin.sunamiandroid.database.models.joins.EmployeeJoin
import com.zenlalin.sunamiandroid.database.repositories.BaseRepository
import com.zenlalin.sunamiandroid.models.employee.Employee
import com.zenlalin.sunamiandroid.utils.Logger
import com.zenlalin.sunamiandroid.utils.toSingle

import io.reactivex.Single

class EmployeeRepositoryImpl(
        override val converter: EmployeeDBConverter,
        override val dao: EmployeeDao,
        private val contactDBConverter: ContactDBConverter
) : BaseRepository<Employee, EmployeeDB, EmployeeDao>(),
        EmployeeRepository {
    /**
     * Writes the employee and its contacts in one dao call, then reads the employee back with
     * getById, so the emitted Employee is what was stored. If that read finds no employee, the
     * Single fails.
     */
    override fun insert(model: Employee): Single<Employee> =
            model.toSingle()
                    .doOnSuccess {
                        dao.insertEmployeeWithInnerModels(
                                converter.convertInToOut(it),
                                contactDBConverter.convertListInToOut(it.contacts)
                        )
                    }.flatMap {
                        getById((model.id))
                    }

    /**
     * Unlike the single insert, this emits the input list unchanged and does not read it back.
     * Contacts are passed as a map keyed by employee id; if two employees share an id, associate
     * keeps the later one's contacts.
     */
    override fun insert(models: List<Employee>): Single<List<Employee>> =
            models.toSingle()
                    .doOnSuccess {
                        dao.insertEmployeeWithInnerModels(
                                converter.convertListInToOut(it),
                                it.associate { employee ->
                                    employee.id to contactDBConverter.convertListInToOut(employee.contacts)
                                }
                        )
                    }.map {
                        models
                    }

    /**
     * Fails with a RuntimeException when the joined row has no employee part, so the later !!
     * cannot throw. Null contacts leave whatever contacts the converter set.
     */
    override fun getById(id: String): Single<Employee> {
        return dao.getByIdWithStartInnerEntities(id)
                .flatMap {
                    if (it.employee != null) it.toSingle()
                    else Single.error { RuntimeException() }
                }.map {
                    val employee = converter.convertOutToIn(it.employee!!)
                    if (it.contacts != null) {
                        employee.contacts = contactDBConverter.convertListOutToIn(it.contacts)
                    }
                    return@map employee
                }
    }

    /**
     * Splits the search on whitespace and drops blank pieces, so "  Ann  Lee " becomes [Ann, Lee].
     * Each joined row is then converted to an Employee.
     */
    override fun getByFilter(search: String, limit: Int, offset: Int): Single<List<Employee>> =
            search.split("\\s".toRegex())
                    .map { it.trim() }
                    .filter { it.isNotBlank() }
                    .let {
                        dao.queryList(generateQueryForEmployeeList(it, limit, offset))
                    }.map {
                        convertEmployeeJoin(it)
                    }


    /**
     * Requires employeeJoin.employee to be non-null, or the !! throws.
     */
    private fun convertEmployeeJoin(employeeJoin: EmployeeJoin): Employee {
        val employee = converter.convertOutToIn(employeeJoin.employee!!)
        if (employeeJoin.contacts != null) {
            employee.contacts = contactDBConverter.convertListOutToIn(employeeJoin.contacts)
        }
        return employee
    }

    private fun convertEmployeeJoin(employeeJoins: List<EmployeeJoin>) = employeeJoins.map {
        convertEmployeeJoin(it)
    }

    private fun generateQueryForEmployeeList(
            search: List<String>,
            limit: Int,
            offset: Int
    ): SimpleSQLiteQuery {
        // The LEFT JOINs keep employees that have no contacts. GROUP BY employeeServerId collapses
        // the one row per contact into one row per employee. WHERE 1 = 1 lets every search group
        // begin with AND.
        val builder = StringBuilder().apply {
            append("SELECT")
            appendLine()
            append("DISTINCT EmployeeDB.employeeServerId,")
            appendLine()
            append("EmployeeDB.*,")
            appendLine()
            append("ContactDB.*")
            appendLine()
            append("FROM EmployeeDB")
            appendLine()
            append("LEFT JOIN EmployeeToContact ON EmployeeDB.employeeServerId = EmployeeToContact.employeeServerId")
            appendLine()
            append("LEFT JOIN ContactDB ON EmployeeToContact.contactServerId = ContactDB.contactServerId")
            appendLine()
            append("WHERE 1 = 1")
            appendLine()

            appendSearch(search)

            append("GROUP BY EmployeeDB.employeeServerId")
            appendLine()
            // Limit and offset go straight into the SQL text; limit 20 with offset 40 returns the
            // third page of 20.
            append("LIMIT $limit OFFSET $offset;")
            appendLine()
        }.toString()
        Logger.e("Employee generateQueryForEmployeeList()", builder)
        return SimpleSQLiteQuery(builder)
    }

    /**
     * Adds one AND ( ... ) group per term, so a row must satisfy every term's group. Inside each
     * group, appendLike matches the term against email, names and contact number fields. An empty
     * list adds nothing, which leaves the query unfiltered.
     */
    private fun StringBuilder.appendSearch(search: List<String>) {
        if (search.isEmpty()) return

        search.forEach { s ->
            append("AND (")
            appendLike("EmployeeDB.email", s, false)
            appendLike("EmployeeDB.firstName", s)
            appendLike("EmployeeDB.lastName", s)
            appendLike("ContactDB.countryCode", s)
            appendLike("ContactDB.phone", s)
            appendLike("ContactDB.internationalNumber", s)
            append(")")
            appendLine()
        }
    }
}

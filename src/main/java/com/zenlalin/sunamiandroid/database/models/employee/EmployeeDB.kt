/*
 * Room entity for the "empleado" table: one row per employee server id, holding email, names,
 * role, timestamps, company and boss references, maximum and current debt with a currency, and a
 * transaction flag.
 */
package com.zenlalin.sunamiandroid.database.models.employee

import androidx.room.ColumnInfo
import androidx.room.Entity
import org.joda.time.DateTime

/**
 * primaryKeys lists column names, not property names, so it names employee_server_id; a single key
 * column works the same as annotating that field.
 */
@Entity(
    tableName = "empleado",
    primaryKeys = ["employee_server_id"]
)
/**
 * As a data class, equality compares every column, and Room stores hasTransactions as the integer
 * 0 or 1.
 */
data class EmployeeDB(
    @ColumnInfo(name = "employee_server_id")
    var employeeServerId: String,
    @ColumnInfo(name = "employee_email")
    var email: String,
    @ColumnInfo(name = "employee_first_name")
    var firstName: String?,
    @ColumnInfo(name = "employee_last_name")
    var lastName: String?,
    @ColumnInfo(name = "employee_role")
    var userRole: String,
    @ColumnInfo(name = "employee_created_at")
    var createdAt: DateTime?,
    @ColumnInfo(name = "employee_updated_at")
    var updatedAt: DateTime?,
    @ColumnInfo(name = "cliente_server_id")
    var companyId: String?,
    @ColumnInfo(name = "employee_max_debt")
    var maxDebt: Double?,
    @ColumnInfo(name = "employee_current_debt")
    var currentDebt: Double?,
    @ColumnInfo(name = "employee_currency_code")
    var currencyCode: String?,
    @ColumnInfo(name = "employee_currency_id")
    var currencyId: String?,
    @ColumnInfo(name = "boss_employee_server_id")
    var bossEmployeeId: String?,
    @ColumnInfo(name = "employee_has_transactions")
    var hasTransactions: Boolean

)

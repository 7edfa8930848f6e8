/*
 * Defines the Room entity for the packages table, keyed and uniquely indexed by package_id.
 * Equality and hashing are overridden so that two instances match whenever their server ids match,
 * whatever the other columns hold.
 */
package com.zenlalin.sunamiandroid.database.models.package_db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index

@Entity(tableName = "packages", primaryKeys = ["package_id"],
        indices = [Index(value = ["package_id"], unique = true)])
/**
 * installedLamps is the only property with a default, so callers may omit it and get 0.
 */
data class PackageDB(
        @ColumnInfo(name = "package_id")
        var packageServerId: String,
        @ColumnInfo(name = "name")
        var name: String?,
        @ColumnInfo(name = "status")
        var status: Int?,
        @ColumnInfo(name = "package_type_id")
        var packageTypeId: String?,
        @ColumnInfo(name = "company_id")
        var companyId: String?,
        @ColumnInfo(name = "installed_lamps")
        var installedLamps: Int = 0
) {
    // Equality is based on the server id only
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other !is PackageDB) {
            return false
        }

        // Name, status, type and lamp count are never compared, so an edited copy still equals the
        // stored row.
        if (this.packageServerId != other.packageServerId) {
            return false
        }

        return true
    }

    /**
     * Hashes the one field that equals compares, keeping equal objects in the same hash bucket.
     */
    override fun hashCode(): Int {
        return packageServerId.hashCode()
    }
}

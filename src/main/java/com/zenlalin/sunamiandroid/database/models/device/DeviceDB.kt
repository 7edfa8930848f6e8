/*
 * Room entity for the "device" table: one row per server-side device id, with nullable timestamps,
 * type and company references and a required status.
 */
package com.zenlalin.sunamiandroid.database.models.device

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import org.joda.time.DateTime

@Entity(
    tableName = "device"
)
/**
 * Queries must use column names, so companyId is filtered as cliente_server_id.
 */
data class DeviceDB(
    @PrimaryKey
    @ColumnInfo(name = "device_server_id")
    var deviceServerId: String,
    @ColumnInfo(name = "device_created_at")
    var deviceCreatedAt: DateTime?,
    @ColumnInfo(name = "device_updated_at")
    var deviceUpdatedAt: DateTime?,
    @ColumnInfo(name = "device_type_id")
    var deviceTypeId: String?,
    @ColumnInfo(name = "status")
    var status: Int,
    @ColumnInfo(name = "cliente_server_id")
    var companyId: String?
)

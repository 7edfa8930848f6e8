/*
 * Room entity for the "device_type" table: one row per server id with a name, an optional template
 * and an owning company.
 */
package com.zenlalin.sunamiandroid.database.models.device_type

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.zenlalin.sunamiandroid.models.device_type.Template

@Entity(
    tableName = "device_type"
)
/**
 * Template persists only through a Room TypeConverter, and queries see companyId as
 * device_cliente_id.
 */
data class DeviceTypeDB(
    @PrimaryKey
    @ColumnInfo(name ="device_type_server_id")
    var deviceTypeServerId:String,
    @ColumnInfo(name ="deviceType_name")
    var name:String,
    @ColumnInfo(name ="template")
    var template:Template?,
    @ColumnInfo(name ="device_cliente_id")
    var companyId:String?

)

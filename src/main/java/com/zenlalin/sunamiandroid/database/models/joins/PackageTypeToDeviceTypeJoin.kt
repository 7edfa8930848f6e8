package com.zenlalin.sunamiandroid.database.models.joins

import androidx.room.Embedded
import androidx.room.Relation
import com.zenlalin.sunamiandroid.database.many_to_many.PackageTypeToDeviceType
import com.zenlalin.sunamiandroid.database.models.device_type.DeviceTypeDB

open class PackageTypeToDeviceTypeJoin {
    /**
     * The query must return PackageTypeToDeviceType columns. deviceTypes is then filled by a
     * second lookup keyed on deviceTypeId.
     */
    @Embedded
    var packageTypeToDeviceType: PackageTypeToDeviceType? = null
    @Relation(parentColumn = "deviceTypeId",entityColumn = "deviceTypeServerId")
    var deviceTypes:List<DeviceTypeDB>? = null
}

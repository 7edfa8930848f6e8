/*
 * Room query result pairing a device row with the device types that match its deviceTypeId.
 */
package com.zenlalin.sunamiandroid.database.models.joins

import androidx.room.Embedded
import androidx.room.Relation
import com.zenlalin.sunamiandroid.database.models.device.DeviceDB
import com.zenlalin.sunamiandroid.database.models.device_type.DeviceTypeDB

open class DeviceJoin {
    @Embedded var deviceDB: DeviceDB? = null
    /**
     * locations holds DeviceTypeDB rows, which Room fills in a second lookup; it is empty when
     * none match.
     */
    @Relation(parentColumn = "deviceTypeId",entityColumn = "deviceTypeServerId")
    var locations: List<DeviceTypeDB>? = null
}

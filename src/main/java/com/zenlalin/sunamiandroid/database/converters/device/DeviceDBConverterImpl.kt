/*
 * Maps a Device to a DeviceDB, storing the status as its invoked value. It rebuilds a Device from
 * the row and leaves the unstored fields null.
 */
package com.zenlalin.sunamiandroid.database.converters.device

import com.zenlalin.sunamiandroid.converters.BaseConverter
import com.zenlalin.sunamiandroid.database.models.device.DeviceDB
import com.zenlalin.sunamiandroid.enums.DeviceStatus
import com.zenlalin.sunamiandroid.models.device.Device

class DeviceDBConverterImpl : BaseConverter<Device, DeviceDB>(), DeviceDBConverter {

    override fun convertInToOutReal(inObject: Device): DeviceDB {
        return inObject.run {
            // status.invoke() produces the stored form of the status, which getByValue turns back
            // into a DeviceStatus.
            DeviceDB(id,
                    createdAt,
                    updatedAt,
                    deviceTypeId,
                    status.invoke(),
                    companyId
            )
        }
    }

    override fun convertOutToInReal(outObject: DeviceDB): Device {
        return outObject.run {
            // getByValue can return null when a stored value matches no DeviceStatus. Such rows
            // are read back as IN_STOCK instead of failing.
            val deviceStatus = DeviceStatus.getByValue(status)

            Device(
                    deviceServerId,
                    deviceCreatedAt,
                    deviceUpdatedAt,
                    deviceTypeId,
                    null,
                    deviceStatus ?: DeviceStatus.IN_STOCK,
                    null,
                    companyId)
        }
    }
}

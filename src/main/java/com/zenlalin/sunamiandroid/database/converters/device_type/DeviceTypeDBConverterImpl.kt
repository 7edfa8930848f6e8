/*
 * Copies the four DeviceType fields into a DeviceTypeDB row and back, so nothing is dropped in a
 * round trip.
 */
package com.zenlalin.sunamiandroid.database.converters.device_type

import com.zenlalin.sunamiandroid.converters.BaseConverter
import com.zenlalin.sunamiandroid.database.models.device_type.DeviceTypeDB
import com.zenlalin.sunamiandroid.models.device_type.DeviceType

class DeviceTypeDBConverterImpl :
        BaseConverter<DeviceType, DeviceTypeDB>(), DeviceTypeDBConverter {

    override fun convertInToOutReal(inObject: DeviceType): DeviceTypeDB {
        return inObject.run {
            DeviceTypeDB(
                    id,
                    name,
                    template,
                    companyId
            )
        }
    }

    override fun convertOutToInReal(outObject: DeviceTypeDB): DeviceType {
        return outObject.run {
            // The id written as the first DeviceTypeDB argument is read back through
            // deviceTypeServerId. The argument order must match both constructors.
            DeviceType(
                    deviceTypeServerId,
                    name,
                    template,
                    companyId
            )
        }
    }
}

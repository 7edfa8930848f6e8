package com.zenlalin.sunamiandroid.database.many_to_many

import androidx.room.Entity

/**
 * <h3>PackageType to DeviceType</h3>
 * Defines which deviceType our packageType holds and it adds the quantity of each device as a column value
 *
 * @property packageTypeId id of package type
 * @property deviceTypeId id of device type in package
 * @property quantity e.g, how many devices of this type are in the packageType with id [packageTypeId]
 */
@Entity(primaryKeys = ["packageTypeId", "deviceTypeId"])
class PackageTypeToDeviceType() {
    var packageTypeId: String = ""
    var deviceTypeId: String = ""
    /**
     * Quantity is a column value, not part of the key: one row per package type and device type
     * pair, and the count lives here, e.g. 3 for three devices of that type.
     */
    var quantity: Int = 0
    constructor(packageTypeId: String, deviceTypeId: String, quantity: Int) : this() {
        this.packageTypeId = packageTypeId
        this.deviceTypeId = deviceTypeId
        this.quantity = quantity
    }
}

package com.zenlalin.sunamiandroid.database.many_to_many

import androidx.room.Entity

/**
 * <h3>PackageToDevice</h3>
 *
 * @property packageId id of package
 * @property deviceId id of device in package
 * @property quantity e.g, how many devices of this type are in the package with id [packageId]
 */
@Entity(primaryKeys = ["packageId", "deviceId"])
class PackageToDevice() {
    var packageId: String = ""
    var deviceId: String = ""
    /**
     * Not part of the key, so storing the same package and device again overwrites or conflicts
     * rather than adding a second quantity.
     */
    var quantity: Int = 0
    constructor(packageId: String, deviceId: String, quantity: Int) : this() {
        this.packageId = packageId
        this.deviceId = deviceId
        this.quantity = quantity
    }
}

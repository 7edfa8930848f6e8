package com.zenlalin.sunamiandroid.database.many_to_many

import androidx.room.Entity

/**
 * <h3>CustomerToLocation</h3>
 *
 * @property customerId id of customer
 * @property locationId id of customer's location
 */
@Entity(primaryKeys = ["customerId", "locationId"])
class CustomerToLocation() {
    var customerId: String = ""
    var locationId: String = ""

    /**
     * The pair of ids forms the key, so duplicate links collapse into one row.
     */
    constructor(customerId: String, locationId: String) : this() {
        this.customerId = customerId
        this.locationId = locationId
    }
}

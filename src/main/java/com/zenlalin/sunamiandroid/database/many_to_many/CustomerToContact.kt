package com.zenlalin.sunamiandroid.database.many_to_many

import androidx.room.Entity

/**
 * <h3>CustomerToContact</h3>
 *
 * @property customerServerId id of customer
 * @property contactServerId id of contact
 */
@Entity(primaryKeys = ["customerServerId", "contactServerId"])
class CustomerToContact() {
    /**
     * The pair of ids is the primary key, so linking the same two ids twice is one row.
     */
    var customerServerId: String = ""
    var contactServerId: String = ""

    /**
     * Room builds rows through the empty constructor and setters; this one is for call sites.
     */
    constructor(customerId: String, contactId: String) : this() {
        this.customerServerId = customerId
        this.contactServerId = contactId
    }
}

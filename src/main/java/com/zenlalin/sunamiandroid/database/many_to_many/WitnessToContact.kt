package com.zenlalin.sunamiandroid.database.many_to_many

import androidx.room.Entity

/**
 * <h3>WitnessToContact</h3>
 *
 * @property witnessId id of witness
 * @property contactId id of contact
 */
@Entity(primaryKeys = ["witnessId", "contactId"])
class WitnessToContact() {
    var witnessId: String = ""
    var contactId: String = ""

    /**
     * The two ids form the primary key, so one witness links to a given contact only once.
     */
    constructor(witnessId: String, contactId: String) : this() {
        this.witnessId = witnessId
        this.contactId = contactId
    }

}

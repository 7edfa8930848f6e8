package com.zenlalin.sunamiandroid.database.models.joins

import androidx.room.Embedded
import androidx.room.Junction
import androidx.room.Relation
import com.zenlalin.sunamiandroid.database.many_to_many.ContactToCustomer
import com.zenlalin.sunamiandroid.database.models.contact.ContactDB
import com.zenlalin.sunamiandroid.database.models.customer.CustomerDB
import com.zenlalin.sunamiandroid.database.models.flag_options.FlagOptionsDB
import com.zenlalin.sunamiandroid.database.models.image.ImageDB
import com.zenlalin.sunamiandroid.database.models.location.LocationDB
import com.zenlalin.sunamiandroid.database.models.witness.WitnessDB

/**
 * Room builds this with the no-arg constructor and then sets each field, so every field defaults
 * to null. Any query returning it must select CustomerDB columns.
 */
open class CustomerJoin {
    @Embedded
    var customer : CustomerDB? = null
    /**
     * For each list, Room matches the customer's serverId against customerId in the child table. A
     * customer with no matching rows gets an empty list.
     */
    @Relation(parentColumn = "serverId", entityColumn = "customerId")
    var images:List<ImageDB>? = null
    @Relation(parentColumn = "serverId", entityColumn = "customerId")
    var witnesses:List<WitnessDB>? = null
    /**
     * Contacts are matched through ContactToCustomer rows rather than a column on ContactDB, so
     * the link rows must exist.
     */
    @Relation(parentColumn = "contactServerId",entityColumn = "contactServerId",associateBy = Junction(ContactToCustomer::class))
    var contacts:List<ContactDB>? = null
    @Relation(parentColumn = "serverId", entityColumn = "customerId")
    var locations: List<LocationDB>? = null
    @Relation(parentColumn = "serverId", entityColumn = "customerId")
    var snoozedFlags:List<FlagOptionsDB>? = null
}

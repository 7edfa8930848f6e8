package com.zenlalin.sunamiandroid.database.models.joins

import androidx.room.Embedded
import androidx.room.Junction
import androidx.room.Relation
import com.zenlalin.sunamiandroid.database.many_to_many.CustomerToContact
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
     * Images and snoozed flags match the customer's customerServerId against customerId in the
     * child table; the witness and the location are the rows the customer's witnessId and
     * locationId name. A customer with no matching rows gets an empty list.
     */
    @Relation(parentColumn = "customerServerId", entityColumn = "customerId")
    var images:List<ImageDB>? = null
    @Relation(parentColumn = "witnessId", entityColumn = "witnessServerId")
    var witnesses:List<WitnessDB>? = null
    /**
     * Contacts are matched through CustomerToContact rows rather than a column on ContactDB, so
     * the link rows must exist.
     */
    @Relation(parentColumn = "customerServerId",entityColumn = "contactServerId",associateBy = Junction(CustomerToContact::class))
    var contacts:List<ContactDB>? = null
    @Relation(parentColumn = "locationId", entityColumn = "locationServerId")
    var locations: List<LocationDB>? = null
    @Relation(parentColumn = "customerServerId", entityColumn = "customerId")
    var snoozedFlags:List<FlagOptionsDB>? = null
}

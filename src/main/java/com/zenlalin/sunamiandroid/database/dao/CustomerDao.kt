/*
 * Room data access for customer_table and the rows attached to a customer: contacts, a witness and
 * its contacts, locations, snoozed flags in customer_snoozed_flag_table and an avatar in
 * customer_avatar_table. It is an abstract class, so it can hold plain methods alongside the
 * Room-generated queries: the DaoMarker write methods delegate to annotated inserts, updates and
 * deletes, and helper mappers build the link rows. insertCustomerWithInnerModels ties these
 * together and writes a customer with everything attached to it in one transaction. The count and
 * phone queries look for clashes on identity, email and first phone, and can leave one customer
 * out.
 */
package com.zenlalin.sunamiandroid.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.RawQuery
import androidx.room.Transaction
import androidx.room.Update
import androidx.sqlite.db.SimpleSQLiteQuery

import com.zenlalin.sunamiandroid.database.many_to_many.CustomerToContact
import com.zenlalin.sunamiandroid.database.many_to_many.CustomerToLocation
import com.zenlalin.sunamiandroid.database.many_to_many.WitnessToContact
import com.zenlalin.sunamiandroid.database.models.contact.ContactDB
import com.zenlalin.sunamiandroid.database.models.customer.CustomerDB
import com.zenlalin.sunamiandroid.database.models.flag_options.FlagOptionsDB
import com.zenlalin.sunamiandroid.database.models.image.ImageDB
import com.zenlalin.sunamiandroid.database.models.joins.CustomerJoin
import com.zenlalin.sunamiandroid.database.models.location.LocationDB
import com.zenlalin.sunamiandroid.database.models.witness.WitnessDB

import io.reactivex.Single

/** Для доступа к заказчикам. */
@Dao
abstract class CustomerDao: DaoMarker<CustomerDB> {

    /**
     * Fulfils DaoMarker.insertSync by delegating to the Room-generated insertCustomer, so both
     * paths share its REPLACE conflict handling.
     */
    override fun insertSync(model: CustomerDB) = insertCustomer(model)

    @Query("SELECT * FROM customer_table WHERE customerServerId = :id")
    abstract override fun getById(
        id: String
    ): Single<CustomerDB>

    @Transaction
    @Query("SELECT * FROM customer_table WHERE customerServerId = :id")
    abstract fun getByIdWithStartInnerEntities(
        id: String
    ): Single<CustomerJoin?>

    @Transaction
    @Query("SELECT * FROM customer_table WHERE customerServerId = :id")
    abstract override fun getByIdSync(
        id: String
    ): CustomerDB
    
    @Query("SELECT * FROM customer_table")
    abstract override fun getAll(
        
    ): Single<List<CustomerDB>>
    
    /**
     * The caller supplies the whole SQL; Room maps result columns to CustomerJoin fields by name,
     * so the query must select compatible columns.
     */
    @RawQuery
    abstract fun queryList(
        query: SimpleSQLiteQuery
    ): Single<List<CustomerJoin>>
    
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertSync(
        models: List<CustomerDB>
    )
    
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    @Transaction
    abstract fun insertCustomer(
        model: CustomerDB
    )

    /**
     * Delegates to updateCustomer, which matches the row by primary key and changes nothing if no
     * row has that key.
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    override fun updateSync(
        model: CustomerDB
    ) = updateCustomer(model)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    @Transaction
    abstract fun updateCustomer(
        model: CustomerDB
    )

    /**
     * Delegates to deleteCustomerSync, which removes the row matching the customer's primary key.
     */
    override fun deleteSync(
        model: CustomerDB
    ) = deleteCustomerSync(model)
    @Delete
    abstract fun deleteCustomerSync(
        model: CustomerDB
    )

    @Query("DELETE FROM customer_table")
    abstract override fun deleteAllSync()
    
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertContacts(
        contactDBs: List<ContactDB>
    )

    @Update(onConflict = OnConflictStrategy.REPLACE)
    abstract fun updateContacts(
        contactDBs: List<ContactDB>
    )

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertContact(
        contactDB: ContactDB
    )

    @Update(onConflict = OnConflictStrategy.REPLACE)
    abstract fun updateContact(
        contactDB: ContactDB
    )

    @Delete
    abstract fun deleteContact(
        contactDB: ContactDB
    )

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertWitnesses(
        witnessDBs: List<WitnessDB>
    )

    @Update(onConflict = OnConflictStrategy.REPLACE)
    abstract fun updateWitnesses(
        witnessDBs: List<WitnessDB>
    )

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertWitness(
        witnessDB: WitnessDB
    )

    @Update(onConflict = OnConflictStrategy.REPLACE)
    abstract fun updateWitness(
        witnessDB: WitnessDB
    )

    @Delete
    abstract fun deleteWitness(
        witnessDB: WitnessDB
    )

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertLocations(
        locationDBs: List<LocationDB>
    )

    @Update(onConflict = OnConflictStrategy.REPLACE)
    abstract fun updateLocations(
        locationDBs: List<LocationDB>
    )

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertLocation(
        locationDB: LocationDB
    )

    @Update(onConflict = OnConflictStrategy.REPLACE)
    abstract fun updateLocation(
        locationDB: LocationDB
    )

    @Delete
    abstract fun deleteLocation(
        locationDB: LocationDB
    )
    
    /**
     * Pure mapping with no database access; customer "c1" with contacts "a" and "b" gives links
     * (c1, a) and (c1, b), and an empty list gives none.
     */
    fun getCustomerToContacts(
        customerId: String,
        contacts: List<ContactDB>
    ): List<CustomerToContact> = contacts.map {
        CustomerToContact(customerId, it.contactServerId)
    }
    
    fun getCustomerToLocations(
        customerId: String,
        locations: List<LocationDB>
    ): List<CustomerToLocation> = locations.map {
        CustomerToLocation(customerId, it.locationServerId)
    }
    
    fun getWitnessToContacts(
        witnessId: String,
        contacts: List<ContactDB>
    ): List<WitnessToContact> = contacts.map {
        WitnessToContact(witnessId, it.contactServerId)
    }
    
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertSnoozedFlag(
        snoozedFlagDB: FlagOptionsDB
    )
    
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertSnoozedFlags(
        snoozedFlagDBs: List<FlagOptionsDB>
    )

    @Update(onConflict = OnConflictStrategy.REPLACE)
    abstract fun updateSnoozedFlag(
        snoozedFlagDB: FlagOptionsDB
    )

    @Update(onConflict = OnConflictStrategy.REPLACE)
    abstract fun updateSnoozedFlagDBs(
        snoozedFlagDBs: List<FlagOptionsDB>
    )

    @Delete
    abstract fun deleteSnoozedFlagDB(
        snoozedFlagDB: FlagOptionsDB
    )
    
    /**
     * Clearing a customer's flags before inserting new ones makes the stored set equal to the new
     * list, so old rows are not merged in.
     */
    @Query("DELETE FROM customer_snoozed_flag_table WHERE customerId = :id")
    abstract fun deleteSnoozedFlagsForCustomer(
        id: String
    )

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertAvatarImage(
        imageDB: ImageDB
    )
    
    @Query("DELETE FROM customer_avatar_table WHERE customerId = :id")
    abstract fun deleteAvatarImageOfCustomer(
        id: String
    )

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertCustomerToContacts(
        customerToContacts: List<CustomerToContact>
    )

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertWitnessToContacts(
        witneesToContacts: List<WitnessToContact>
    )
    
    @Query("SELECT * FROM contact_table WHERE contactServerId IN (:ids)")
    abstract fun getContactsByIds(
        ids: List<String>
    ): List<ContactDB>
    
    /**
     * IN with a single bound value acts as plain equality and returns the links of one witness.
     */
    @Query("SELECT * FROM witness_contact_table WHERE witnessId IN (:id)")
    abstract fun getWitnessToContactsByIds(
        id: String
    ): List<WitnessToContact>
    
    /**
     * Returns the customerId column of the matching rows rather than the phones themselves; the
     * list is empty when no customerPhone1 is in the given list.
     */
    @Query("SELECT customerId FROM customer_table WHERE customerPhone1 IN (:phones)")
    abstract fun getOnlyExistedPhones(
        phones: List<String>
    ): Single<List<String>>
    
    /**
     * If id is null, customerServerId != NULL is never true in SQL, so no rows come back at all.
     */
    @Query("SELECT customerId FROM customer_table WHERE customerPhone1 IN (:phones) AND customerServerId != :id")
    abstract fun getOnlyExistedPhonesExcept(
        phones: List<String>, id: String?
    ): Single<List<String>>
    
    /**
     * A null identity gives a count of 0, because = NULL never matches in SQL.
     */
    @Query("SELECT COUNT(*) FROM customer_table WHERE customerIdentity = :identity")
    abstract fun countByIdentity(identity: String?): Single<Int>
    
    /**
     * Leaving out the customer's own id lets an edit check for clashes without counting itself; a
     * null id makes every row fail the != test, giving 0.
     */
    @Query("SELECT COUNT(*) FROM customer_table WHERE customerIdentity = :identity AND customerServerId != :id")
    abstract fun countByIdentityExcept(identity: String?, id: String?): Single<Int>
    
    @Query("SELECT COUNT(*) FROM customer_table WHERE customerEmail = :email")
    abstract fun countByEmail(email: String?): Single<Int>
    
    @Query("SELECT COUNT(*) FROM customer_table WHERE customerEmail = :email AND customerServerId != :id")
    abstract fun countByEmailExcept(email: String?, id: String?): Single<Int>
    
    @Transaction
    open fun insertCustomerWithInnerModels(
        customerDB: CustomerDB,
        customerLocation: LocationDB?,
        customerContacts: List<ContactDB>,
        witness: WitnessDB?,
        witnessContacts: List<ContactDB>,
        avatar: ImageDB?,
        snoozedFlagDBs: List<FlagOptionsDB>
    ) {
        // Link rows are built up front from ids alone; no database access happens here.
        val customerToContacts = getCustomerToContacts(customerDB.customerServerId, customerContacts)
        // With no witness this stays null, so no witness links are written later.
        val witnessToContacts =
            witness?.let { getWitnessToContacts(it.witnessServerId, witnessContacts) }
        // Rows that the customer and the link rows point to by id are written first, so those ids
        // already exist when the referring rows go in.
        customerLocation?.let { insertLocation(it) }
        insertContacts(customerContacts)
        // Witness contacts are stored even when witness is null; in that case they simply get no
        // link rows.
        insertContacts(witnessContacts)
        witness?.let { insertWitness(it) }
        insertCustomer(customerDB)
        insertCustomerToContacts(customerToContacts)
        witnessToContacts?.let { insertWitnessToContacts(it) }
        // A null avatar leaves the stored one in place; a new avatar replaces it by first deleting
        // the customer's old avatar rows.
        if (avatar != null) {
            deleteAvatarImageOfCustomer(customerDB.customerServerId)
            insertAvatarImage(avatar)
        }
        // Flags are always cleared first, so an empty list removes every snoozed flag for this
        // customer; for example, three stored flags and an empty list leave zero.
        deleteSnoozedFlagsForCustomer(customerDB.customerServerId)
        if (snoozedFlagDBs.isNotEmpty()) {
            insertSnoozedFlags(snoozedFlagDBs)
        }
    }

}

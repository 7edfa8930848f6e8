/*
 * Room data access for package types, for the products stored in package_table and for the device
 * types they need. Reads return either bare PackageTypeDB rows or PackageTypeJoin and PackageJoin
 * results loaded inside a transaction. The two insert-with-inner-models methods write the parent
 * row first, then the device types, then PackageTypeToDeviceType link rows that carry a quantity
 * for each device type, built by getPackageTypeToDeviceTypes. Device types are inserted with
 * IGNORE, so existing ones stay as stored, while every other insert here replaces on conflict.
 */
package com.zenlalin.sunamiandroid.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update

import com.zenlalin.sunamiandroid.database.many_to_many.PackageTypeToDeviceType
import com.zenlalin.sunamiandroid.database.models.device.DeviceDB
import com.zenlalin.sunamiandroid.database.models.device_type.DeviceTypeDB
import com.zenlalin.sunamiandroid.database.models.joins.DeviceJoin
import com.zenlalin.sunamiandroid.database.models.joins.PackageJoin
import com.zenlalin.sunamiandroid.database.models.joins.PackageTypeJoin
import com.zenlalin.sunamiandroid.database.models.package_db.PackageDB
import com.zenlalin.sunamiandroid.database.models.package_type.PackageTypeDB

import io.reactivex.Single

/** Для доступа к типу упаковки. */
@Dao
abstract class PackageTypeDao: DaoMarker<PackageTypeDB> {

    @Transaction @Query("SELECT * FROM package_type_table WHERE packTypeServerId = :id")
    abstract override fun getById(
        id: String
    ): Single<PackageTypeDB>

    @Transaction @Query("SELECT * FROM package_type_table WHERE packTypeServerId = :id")
    abstract override fun getByIdSync(
        id: String
    ): PackageTypeDB

    @Transaction @Query("SELECT * FROM package_type_table WHERE packTypeServerId = :id")
    abstract fun getByIdWithInnerEntities(
        id: String
    ): Single<PackageTypeJoin?>

    @Transaction @Query("SELECT * FROM package_type_table WHERE packTypeServerId = :id")
    abstract fun getByIdSyncWithInnerEntities(
        id: String
    ): PackageTypeJoin?

    @Transaction @Query("SELECT * FROM package_table WHERE packageServerId = :id")
    abstract fun getProductByIdWithInnerEntities(
        id: String?
    ): Single<PackageJoin?>
    
    /**
     * The WHERE clause fixes customerServerId to one value and GROUP BY collapses on that same
     * column, so the list holds at most one element: the customer's package, or nothing when no
     * PackageDB row joins.
     */
    @Transaction @Query("SELECT CustomerDB.customerServerId, PackageDB.* FROM CustomerDB join PackageDB ON CustomerDB.packageId = PackageDB.packageServerId WHERE CustomerDB.customerServerId = :customerId GROUP BY CustomerDB.customerServerId")
    abstract fun getProductsByCustomerId(customerId: String?): Single<List<PackageJoin>>

    @Transaction @Query("SELECT * FROM package_type_table")
    abstract fun getAllWithInnerEntities(): Single<List<PackageTypeJoin>>

    @Transaction @Query("SELECT * FROM package_type_table")
    abstract override fun getAll(): Single<List<PackageTypeDB>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract override fun insertSync(
        model: PackageTypeDB
    )

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(
        packageDB: PackageDB
    )
    
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertSync(
        models: List<PackageTypeDB>
    )

    @Update(onConflict = OnConflictStrategy.REPLACE)
    abstract override fun updateSync(
        model: PackageTypeDB
    )

    @Delete
    abstract override fun deleteSync(
        model: PackageTypeDB
    )

    @Query("DELETE FROM package_type_table")
    abstract override fun deleteAllSync()

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertDevice(
        deviceDB: DeviceDB
    )

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertDevices(
        deviceDBs: List<DeviceDB>
    )

    /**
     * IGNORE skips a device type whose key already exists and leaves the stored row unchanged,
     * unlike the REPLACE inserts around it.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract fun insertDeviceType(
        deviceTypeDB: DeviceTypeDB
    )

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract fun insertDeviceTypes(
        deviceTypeDBs: List<DeviceTypeDB>
    )

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertPackageTypeToDeviceTypes(
        packageTypeToDeviceTypes: List<PackageTypeToDeviceType>
    )
    
    /**
     * This queries device_table by deviceServerId and maps the result to DeviceJoin.
     */
    @Transaction @Query("SELECT * FROM device_table WHERE deviceServerId = :id")
    abstract fun getDeviceById(
        id: String
    ): DeviceJoin?
    
    @Transaction @Query("SELECT * FROM device_type_table WHERE deviceTypeServerId = :id")
    abstract fun getDeviceTypesById(
        id: String
    ): DeviceTypeDB?
    
    @Transaction @Query("SELECT * FROM device_type_table WHERE deviceTypeServerId IN (:ids)")
    abstract fun getDeviceTypesByIds(
        ids: List<String>
    ): List<DeviceTypeDB>
    
    /**
     * Pure mapping with no database access; package type "p1" with [(typeA, 2), (typeB, 5)] gives
     * links (p1, typeA's id, 2) and (p1, typeB's id, 5).
     */
    fun getPackageTypeToDeviceTypes(
        packageTypeId: String,
        deviceTypeWithQuantities: List<Pair<DeviceTypeDB, Int>>
    ): List<PackageTypeToDeviceType> = deviceTypeWithQuantities.map {
        PackageTypeToDeviceType(
            packageTypeId = packageTypeId,
            deviceTypeId = it.first.deviceTypeServerId,
            quantity = it.second
        )
    }
    
    /**
     * All writes share one transaction, which is rolled back if any of them throws.
     */
    @Transaction open fun insertPackageTypeWithInnerModels(
        packageTypeDB: PackageTypeDB,
        deviceTypeWithQuantities: List<Pair<DeviceTypeDB, Int>>?
    ) {
        insertSync(packageTypeDB)
        // A null list writes only the package type and leaves its link rows alone; no path here
        // deletes old links before adding new ones.
        if (deviceTypeWithQuantities != null) {
            // Device types go in before the links that reference them.
            insertDeviceTypes(deviceTypeWithQuantities.map { it.first })
            val packageTypeToDeviceTypes = getPackageTypeToDeviceTypes(packageTypeDB.packageTypeServerId, deviceTypeWithQuantities)
            insertPackageTypeToDeviceTypes(packageTypeToDeviceTypes)
        }
    }
    
    /**
     * Writes a product, optionally its package type, and its device types, all in one transaction
     * that rolls back if any insert throws.
     */
    @Transaction open fun insertProductWithInnerModels(
        product: PackageDB,
        packageTypeDB: PackageTypeDB?,
        deviceTypeWithQuantities: List<Pair<DeviceTypeDB, Int>>?
    ) {
        insert(product)
        packageTypeDB?.let { insertSync(it) }
        // Device types are stored whenever the list is given, even with no package type, but link
        // rows need a package type id, so without one none are written.
        if (deviceTypeWithQuantities != null) {
            insertDeviceTypes(deviceTypeWithQuantities.map { it.first })
            packageTypeDB?.packageTypeServerId?.let {
                insertPackageTypeToDeviceTypes(
                    getPackageTypeToDeviceTypes(
                        packageTypeId = it,
                        deviceTypeWithQuantities = deviceTypeWithQuantities
                    )
                )
            }
        }
    }

}

/*
 * Room query result pairing a package type with the rows that link it to device types.
 */
package com.zenlalin.sunamiandroid.database.models.joins

import androidx.room.Embedded
import androidx.room.Junction
import androidx.room.Relation
import com.zenlalin.sunamiandroid.database.many_to_many.PackageTypeToDeviceType
import com.zenlalin.sunamiandroid.database.models.package_type.PackageTypeDB

open class PackageTypeJoin {
    @Embedded var packageType: PackageTypeDB? = null
    /**
     * Junction gives no column overrides, so Room expects PackageTypeToDeviceType to hold both
     * packageTypeServerId and type1ServerId, and it returns those link rows themselves.
     */
    @Relation(parentColumn = "packageTypeServerId",entityColumn = "type1ServerId", associateBy = Junction(PackageTypeToDeviceType::class))
    var packageTypeToDeviceTypes:List<PackageTypeToDeviceType>? = null
}

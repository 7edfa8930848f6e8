/*
 * Room query result pairing a package row, held in product, with the package types that match its
 * packageTypeId.
 */
package com.zenlalin.sunamiandroid.database.models.joins

import androidx.room.Embedded
import androidx.room.Relation
import com.zenlalin.sunamiandroid.database.models.package_db.PackageDB
import com.zenlalin.sunamiandroid.database.models.package_type.PackageTypeDB

open class PackageJoin {
    @Embedded var product : PackageDB? = null
    /**
     * Room fills types after reading the package row; it is empty when none match.
     */
    @Relation(parentColumn = "packageTypeId",entityColumn = "packageTypeServerId")
    var types : List<PackageTypeDB>? = null
}

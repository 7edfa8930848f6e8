/*
 * Room table row for a location, keyed by server id, with optional coordinates, address parts and
 * company.
 */
package com.zenlalin.sunamiandroid.database.models.location

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * companyId is indexed and defaults to null, so callers may leave it out; CustomerJoin matches
 * rows by locationServerId.
 */
@Entity()
data class LocationDB (@PrimaryKey var locationServerId:String, var locationName: String?, var longitude:Double?, var latitude:Double?, var country:String?,
                       var region:String?,var locality:String?, var postalCode:String?, var address:String?,
                       @ColumnInfo(index = true) var companyId:String? = null)

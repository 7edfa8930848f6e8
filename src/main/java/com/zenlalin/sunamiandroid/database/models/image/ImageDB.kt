/*
 * Room table row for an image, keyed by its server id, with URLs and an optional type.
 */
package com.zenlalin.sunamiandroid.database.models.image

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.zenlalin.sunamiandroid.enums.ImageType

/**
 * customerId is indexed, and CustomerJoin collects a customer's images by matching this column.
 */
@Entity
class ImageDB (@PrimaryKey var imageServerId: String, var mainUrl:String, var thumbnailUrl:String?, var imageType: ImageType?,@ColumnInfo(index = true) var customerId:String?)

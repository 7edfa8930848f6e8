/*
 * Room stores ImageType as its Int value and maps stored Ints back with toImageType; a null value
 * stays null in both directions.
 */
package com.zenlalin.sunamiandroid.database.type_converters

import androidx.room.TypeConverter
import com.zenlalin.sunamiandroid.enums.ImageType
import com.zenlalin.sunamiandroid.enums.toImageType

class ImageTypeConverter {
    @TypeConverter
    fun convertImageTypeToInt(imageType: ImageType?): Int? = imageType?.value

    @TypeConverter
    fun convertIntToImageType(value: Int?): ImageType? = value?.toImageType()
}

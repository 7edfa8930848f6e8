/*
 * Room stores ProductPaymentType as its Int value and restores it with toProductPaymentType; null
 * passes through unchanged in both directions.
 */
package com.zenlalin.sunamiandroid.database.type_converters

import androidx.room.TypeConverter
import com.zenlalin.sunamiandroid.enums.ProductPaymentType
import com.zenlalin.sunamiandroid.enums.toProductPaymentType

class ProductPaymentTypeConverter {
    @TypeConverter
    fun convertProductPaymentTypeToInt(productPaymentType: ProductPaymentType?): Int? = productPaymentType?.value

    @TypeConverter
    fun convertIntToProductPaymentType(value: Int?): ProductPaymentType? = value?.toProductPaymentType()
}

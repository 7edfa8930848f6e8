/*
 * Declares the two-way converter contract between a network field DTO and the app's field model.
 */
package com.zenlalin.sunamiandroid.network.converters.device_type.template.field

import com.zenlalin.sunamiandroid.converters.Converter
import com.zenlalin.sunamiandroid.models.device_type.Field
import com.zenlalin.sunamiandroid.network.models.device_type.FieldDto

interface FieldDtoConverter : Converter<FieldDto, Field> {
}

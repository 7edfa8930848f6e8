/*
 * Maps a single template field between its network DTO and its app model. The same six properties
 * are copied one to one in both directions, so a round trip keeps the same property values with no
 * defaults or transformations.
 */
package com.zenlalin.sunamiandroid.network.converters.device_type.template.field

import com.zenlalin.sunamiandroid.converters.BaseConverter
import com.zenlalin.sunamiandroid.models.device_type.Field
import com.zenlalin.sunamiandroid.network.models.device_type.FieldDto

class FieldDtoConverterImpl : BaseConverter<FieldDto, Field>(), FieldDtoConverter {
    /**
     * Copies the type, name, display name and the required, readonly and searchable flags
     * unchanged. Values pass through as they are, with no defaults applied.
     */
    override fun convertInToOutReal(inObject: FieldDto): Field =
        Field(
            type = inObject.type,
            name = inObject.name,
            nameToDisplay = inObject.nameToDisplay,
            required = inObject.required,
            readonly = inObject.readonly,
            searchable = inObject.searchable,
        )

    override fun convertOutToInReal(outObject: Field): FieldDto =
        FieldDto(
            type = outObject.type,
            name = outObject.name,
            nameToDisplay = outObject.nameToDisplay,
            required = outObject.required,
            readonly = outObject.readonly,
            searchable = outObject.searchable,
        )
}

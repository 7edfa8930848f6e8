/*
 * Converts a template between its network DTO and its app model. The template's only property is
 * its list of fields, and that list is handed to the injected FieldDtoConverter in each direction.
 */
package com.zenlalin.sunamiandroid.network.converters.device_type.template

import com.zenlalin.sunamiandroid.converters.BaseConverter
import com.zenlalin.sunamiandroid.models.device_type.Template
import com.zenlalin.sunamiandroid.network.converters.device_type.template.field.FieldDtoConverter
import com.zenlalin.sunamiandroid.network.models.device_type.TemplateDto

class TemplateDtoConverterImpl(
    private val fieldDtoConverter: FieldDtoConverter
) : BaseConverter<TemplateDto, Template>(), TemplateDtoConverter {
    /**
     * Builds a Template whose fields come from the field converter's list conversion of the DTO's
     * fields. Nothing else is copied.
     */
    override fun convertInToOutReal(inObject: TemplateDto): Template =
        Template(
            fields = fieldDtoConverter.convertListInToOut(inObject.fields)
        )

    /**
     * Mirrors the inbound mapping. The model's fields go back through the field converter's list
     * conversion.
     */
    override fun convertOutToInReal(outObject: Template): TemplateDto =
        TemplateDto(
            fields = fieldDtoConverter.convertListOutToIn(outObject.fields)
        )
}

/*
 * Room stores a Template as JSON text. On write, TemplateDtoConverter turns it into a TemplateDto,
 * which Jackson serializes. On read, the JSON is parsed into a TemplateDto and converted back. The
 * converter and the ObjectMapper both come from the app-wide Kodein container.
 */
package com.zenlalin.sunamiandroid.database.type_converters

import androidx.room.TypeConverter
import com.zenlalin.sunamiandroid.dependency_injection.AppKodeinAwareDelegate
import com.zenlalin.sunamiandroid.models.device_type.Template
import com.zenlalin.sunamiandroid.network.converters.device_type.template.TemplateDtoConverter
import com.zenlalin.sunamiandroid.network.models.device_type.TemplateDto
import com.fasterxml.jackson.databind.ObjectMapper
import org.kodein.di.KodeinAware
import org.kodein.di.generic.instance

class TemplateConverter : KodeinAware by AppKodeinAwareDelegate {
    private val templateDtoConverter: TemplateDtoConverter by instance()
    private val mapper: ObjectMapper by instance()

    /**
     * Here convertOutToIn goes from Template to TemplateDto, the opposite direction to
     * stringToTemplate, so the two conversions must stay inverse for a stored template to
     * round-trip.
     */
    @TypeConverter
    fun templateToString(template: Template): String = mapper.writeValueAsString(templateDtoConverter.convertOutToIn(template))

    @TypeConverter
    fun stringToTemplate(template: String): Template = templateDtoConverter.convertInToOut(mapper.readValue(template, TemplateDto::class.java))

}

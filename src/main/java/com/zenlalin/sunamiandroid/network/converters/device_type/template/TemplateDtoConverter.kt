/*
 * Declares the converter contract between a network template DTO and the app's template model, in
 * both directions.
 */
package com.zenlalin.sunamiandroid.network.converters.device_type.template

import com.zenlalin.sunamiandroid.converters.Converter
import com.zenlalin.sunamiandroid.models.device_type.Template
import com.zenlalin.sunamiandroid.network.models.device_type.TemplateDto

interface TemplateDtoConverter : Converter<TemplateDto, Template> {
}

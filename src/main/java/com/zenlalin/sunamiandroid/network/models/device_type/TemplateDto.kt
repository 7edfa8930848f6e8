/*
 * Wraps the optional list of field definitions in a device type's template.
 */
package com.zenlalin.sunamiandroid.network.models.device_type

import com.fasterxml.jackson.annotation.JsonProperty

data class TemplateDto(
    @JsonProperty("fields") val fields : List<FieldDto>?
)

/*
 * Describes a device type by id and name, with an optional template of fields.
 */
package com.zenlalin.sunamiandroid.network.models.device_type

import com.fasterxml.jackson.annotation.JsonProperty

data class DeviceTypeBean(
    @JsonProperty("id") val id : String,
    @JsonProperty("name") val name : String,
    @JsonProperty("template") val template : TemplateDto?
)

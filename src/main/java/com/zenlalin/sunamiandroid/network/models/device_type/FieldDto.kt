/*
 * Describes one field of a device-type template: its key, display label, type and flags.
 */
package com.zenlalin.sunamiandroid.network.models.device_type

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Every property is nullable, so callers must handle each value, including every flag, being null.
 */
data class FieldDto(
    @JsonProperty("type") val type : String?,
    @JsonProperty("name") val name : String?,
    @JsonProperty("nameToDisplay") val nameToDisplay : String?,
    @JsonProperty("required") val required : Boolean?,
    @JsonProperty("readonly") val readonly : Boolean?,
    @JsonProperty("searchable") val searchable : Boolean?,
)

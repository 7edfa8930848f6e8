/*
 * Holds one device as the server describes it: its id, status, timestamps, its device type bean
 * and a free-form JSON payload in data.
 */
package com.zenlalin.sunamiandroid.network.models.device

import com.zenlalin.sunamiandroid.network.models.device_type.DeviceTypeBean
import com.fasterxml.jackson.annotation.JsonProperty
import org.joda.time.DateTime
import org.json.JSONObject

/**
 * Only id and status have no default value.
 */
data class DeviceDto(
    @JsonProperty("id") val id: String,
    @JsonProperty("createdAt") val createdAt: DateTime? = null,
    @JsonProperty("updatedAt") val updatedAt: DateTime? = null,
    @JsonProperty("type") val type: DeviceTypeBean? = null,
    @JsonProperty("status") val status: Int,
    @JsonProperty("data") val data: JSONObject? = null
)

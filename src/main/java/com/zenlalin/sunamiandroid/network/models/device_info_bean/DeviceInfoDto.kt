/*
 * Pairs a device type's id and name with an optional device; both type fields are required, while
 * device may be null.
 */
package com.zenlalin.sunamiandroid.network.models.device_info_bean

import com.zenlalin.sunamiandroid.network.models.device.DeviceDto
import com.fasterxml.jackson.annotation.JsonProperty

data class DeviceInfoDto(
    @JsonProperty("deviceTypeId") val deviceTypeId: String,
    @JsonProperty("deviceTypeName") val deviceTypeName: String,
    @JsonProperty("device") val device: DeviceDto?
)

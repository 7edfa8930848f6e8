/*
 * Holds a JSON package object bound by Jackson, nesting a package type and a list of device
 * records.
 */
package com.zenlalin.sunamiandroid.network.models.package_bean

import com.zenlalin.sunamiandroid.network.models.device_info_bean.DeviceInfoDto
import com.zenlalin.sunamiandroid.network.models.package_type.PackageTypeDto
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Every field except id defaults to null, so a PackageDto can be built in code from an id alone.
 */
data class PackageDto(
    @JsonProperty("id")
    val id: String,

    @JsonProperty("name")
    val name: String? = null,

    @JsonProperty("status")
    val status: Int? = null,

    @JsonProperty("packageType")
    val packageType: PackageTypeDto? = null,

    @JsonProperty("devices")
    val devices: List<DeviceInfoDto>? = null,

    @JsonProperty("installedLamps")
    val installedLamps: Int? = null,
)

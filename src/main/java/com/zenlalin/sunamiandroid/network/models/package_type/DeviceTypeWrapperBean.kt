/*
 * Carries one device type with its quantity for JSON, and converts to and from a Kotlin Pair.
 */
package com.zenlalin.sunamiandroid.network.models.package_type

import com.zenlalin.sunamiandroid.network.models.device_type.DeviceTypeBean
import com.fasterxml.jackson.annotation.JsonProperty

data class DeviceTypeWrapperBean(
    @JsonProperty("deviceType")
    val deviceType: DeviceTypeBean,
    @JsonProperty("qty")
    val qty: Int
) {
    /**
     * The pair's first becomes deviceType and its second becomes qty.
     */
    constructor(deviceTypePair: Pair<DeviceTypeBean, Int>) : this(deviceTypePair.first, deviceTypePair.second)

    /**
     * Reverses the Pair constructor.
     */
    fun toPair() = Pair(deviceType, qty)
}

/*
 * Update body with a name, an integer status, an installedLamps integer and a DeviceRequest list
 * that Jackson serializes as a JSON array.
 */
package com.zenlalin.sunamiandroid.network.requests

import com.fasterxml.jackson.annotation.JsonProperty

data class UpdateProductRequest(
        @JsonProperty("name") val name: String,
        @JsonProperty("status") val status: Int,
        @JsonProperty("devices") val devices: List<DeviceRequest>,
        @JsonProperty("installedLamps") val installedLamps: Int
)

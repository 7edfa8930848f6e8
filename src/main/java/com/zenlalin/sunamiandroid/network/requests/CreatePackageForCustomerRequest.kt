/*
 * Names a package and its type, and devices, sent as "deviceIds", defaults to an empty list.
 */
package com.zenlalin.sunamiandroid.network.requests

import com.fasterxml.jackson.annotation.JsonProperty

data class CreatePackageForCustomerRequest(
        @JsonProperty("name") val name: String?,
        @JsonProperty("packageTypeId") val packageTypeId: String?,
        @JsonProperty("deviceIds") val devices: List<String> = listOf()
)

package com.zenlalin.sunamiandroid.network.requests

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Paging body: limit is sent as "take" and offset as "skip".
 */
class DeviceSearchFilterRequest(
        @JsonProperty("take")
        val limit: Int,
        @JsonProperty("skip")
        val offset: Int,
        @JsonProperty("search")
        val search: String? = null,
        @JsonProperty("deviceTypeId")
        val deviceTypeId: String?,
        @JsonProperty("hasPackage")
        val hasPackage: Boolean = false,
        @JsonProperty("exceptIds")
        val deviceIdsToExclude: List<String> = emptyList()
)

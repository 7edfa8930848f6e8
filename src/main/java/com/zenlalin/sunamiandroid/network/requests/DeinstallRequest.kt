package com.zenlalin.sunamiandroid.network.requests

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Carries why the product is uninstalled.
 */
data class DeinstallRequest(
        @JsonProperty("reason") val reason: String?
)

/*
 * Carries only the shouldBlock flag as a Jackson-mapped body.
 */
package com.zenlalin.sunamiandroid.network.requests

import com.fasterxml.jackson.annotation.JsonProperty

data class CustomerBlockRequest(
        @JsonProperty("shouldBlock") val shouldBlock: Boolean
)

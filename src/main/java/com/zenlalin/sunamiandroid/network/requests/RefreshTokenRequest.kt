/*
 * Single-field body that Jackson serializes as a JSON object holding refreshToken.
 */
package com.zenlalin.sunamiandroid.network.requests

import com.fasterxml.jackson.annotation.JsonProperty

data class RefreshTokenRequest(
        @JsonProperty("refreshToken") val refreshToken: String
)

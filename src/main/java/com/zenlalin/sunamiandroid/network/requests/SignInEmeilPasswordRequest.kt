/*
 * Request body carrying email and password as two required JSON string fields.
 */
package com.zenlalin.sunamiandroid.network.requests

import com.fasterxml.jackson.annotation.JsonProperty

data class SignInEmeilPasswordRequest(
        @JsonProperty("email") val email: String,
        @JsonProperty("password") val password: String
)

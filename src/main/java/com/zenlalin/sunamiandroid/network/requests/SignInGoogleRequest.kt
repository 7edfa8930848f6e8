package com.zenlalin.sunamiandroid.network.requests

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Carries the Google sign-in id token.
 */
data class SignInGoogleRequest(
        @JsonProperty("idToken") val idToken: String?
)

/*
 * Bundles a session's user with its tokens. The JSON key "accessToken" fills token, while the
 * separate key "token" fills oldToken, which defaults to null.
 */
package com.zenlalin.sunamiandroid.network.models.session

import com.zenlalin.sunamiandroid.network.models.user.UserDto
import com.fasterxml.jackson.annotation.JsonProperty

data class SessionDto(
    @JsonProperty("user")
    val user: UserDto,

    @JsonProperty("accessToken")
    val token: String?,

    @JsonProperty("refreshToken")
    val refreshToken: String?,

    @JsonProperty("token")
    val oldToken: String? = null,
)

/*
 * Pairs a user with its token and an optional refresh token.
 */
package com.zenlalin.sunamiandroid.models.session

import com.zenlalin.sunamiandroid.models.user.User

data class Session(
    val user: User,
    val token: String,
    val refreshToken: String?
)

package com.zenlalin.sunamiandroid.jobs

import com.zenlalin.sunamiandroid.flow.main.MainActivity
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** An expired access token is refreshed through users/refresh and the call retried; the user stays signed in. */
class TokenRefreshTest : JobTest() {

    @Test
    fun expiredTokenIsRefreshedAndTheUserStaysIn() {
        signInAndAcceptPolicy()
        val expired = prefs.token
        // Only access tokens expire here, so the start refreshes instead of logging out.
        server.expireAccessTokens(AGENT)

        val activity = launch()

        assertTrue(activity is MainActivity)
        assertNotNull(prefs.token)
        // A different token shows a new one was stored, not the old one kept.
        assertNotEquals(expired, prefs.token)
    }
}

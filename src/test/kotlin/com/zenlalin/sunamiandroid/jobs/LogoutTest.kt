package com.zenlalin.sunamiandroid.jobs

import com.zenlalin.sunamiandroid.R
import com.zenlalin.sunamiandroid.flow.main.MainActivity
import com.zenlalin.sunamiandroid.flow.sign.SignActivity
import com.zenlalin.sunamiandroid.flow.sign.sign_in.SignInFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowDialog
import androidx.appcompat.app.AlertDialog
import com.zenlalin.sunamiandroid.jobs.main.MainJobTest

/** Log out from the drawer, and the forced re-login when the session can't be refreshed. */
class LogoutTest : MainJobTest() {

    private fun openMain(): MainActivity {
        signInAndAcceptPolicy()
        main = launch() as MainActivity
        return main
    }

    @Test
    fun drawerLogoutClearsTheSessionAndShowsSignIn() {
        val main = openMain()

        drawer(R.id.navLogout)
        // Opens the activity the logout started.
        val next = follow()

        assertTrue(next is SignActivity && next.screen() is SignInFragment)
        assertNull(prefs.token)
    }

    @Test
    fun refusedSessionAsksToSignInAgain() {
        val main = openMain()
        // Revoked tokens cannot be refreshed, unlike expired ones, so the next call forces a
        // re-login.
        server.revokeTokens(AGENT)

        drawer(R.id.navProfile)
        // Found by its button text, since other dialogs may be showing and the latest may not be
        // this one.
        val relogin = { ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>()
            .firstOrNull { it.isShowing && it.getButton(positive)?.text == main.getString(R.string.relogin) } }
        settle { relogin() != null }
        assertEquals(main.getString(R.string.relogin_error), relogin()!!.message())
        relogin()!!.press(positive)

        assertTrue(follow() is SignActivity)
        assertNull(prefs.token)
    }
}

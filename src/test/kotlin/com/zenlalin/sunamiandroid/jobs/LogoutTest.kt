package com.zenlalin.sunamiandroid.jobs

import com.google.android.material.navigation.NavigationView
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

/** J34: log out from the drawer, and the forced re-login when the session can't be refreshed. */
class LogoutTest : JobTest() {

    private fun openMain(): MainActivity {
        signInAndAcceptPolicy()
        return launch() as MainActivity
    }

    @Test
    fun drawerLogoutClearsTheSessionAndShowsSignIn() {
        val main = openMain()

        main.onNavigationItemSelected(main.findViewById<NavigationView>(R.id.nvNavigation).menu.findItem(R.id.navLogout))
        settle()
        val next = follow()

        assertTrue(next is SignActivity && next.screen() is SignInFragment)
        assertNull(prefs.token)
    }

    @Test
    fun refusedSessionAsksToSignInAgain() {
        val main = openMain()
        server.revokeTokens(AGENT)

        main.findViewById<NavigationView>(R.id.nvNavigation).menu.findItem(R.id.navProfile)
            .let { main.onNavigationItemSelected(it) }
        val relogin = { ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>()
            .firstOrNull { it.isShowing && it.getButton(positive)?.text == main.getString(R.string.relogin) } }
        settle { relogin() != null }
        assertEquals(main.getString(R.string.relogin_error), relogin()!!.message())
        relogin()!!.press(positive)

        assertTrue(follow() is SignActivity)
        assertNull(prefs.token)
    }
}

package com.zenlalin.sunamiandroid.jobs

import com.zenlalin.sunamiandroid.flow.base.search.SearchFragment
import com.zenlalin.sunamiandroid.flow.main.MainActivity
import com.zenlalin.sunamiandroid.flow.sign.SignActivity
import com.zenlalin.sunamiandroid.flow.sign.sign_in.SignInFragment
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** The launcher's splash routes to sign-in without a session, and to main with one (after its sync). */
class StartRoutingTest : JobTest() {

    @Test
    fun withoutSessionTheSignInScreenOpens() {
        val activity = launch()

        assertTrue(activity is SignActivity && activity.screen() is SignInFragment)
    }

    @Test
    fun withSessionFromASignInMainOpensOnSearch() {
        signInAndAcceptPolicy()
        // Cleared so the assert below proves the splash fetched them again.
        prefs.serverEnums = null

        // the splash's sync stores the enums before it opens main
        open(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        assertNotNull(prefs.serverEnums)
        val activity = follow()

        assertTrue(activity is MainActivity && activity.screen() is SearchFragment)
    }
}

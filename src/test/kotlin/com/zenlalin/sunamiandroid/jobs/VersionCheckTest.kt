/*
 * Sets the version the server reports for the store page, then opens the splash. A newer patch
 * offers an optional update, and cancelling it routes on to sign-in. A newer minor or major
 * version forces the update and starts no activity.
 */
package com.zenlalin.sunamiandroid.jobs

import com.zenlalin.sunamiandroid.R
import com.zenlalin.sunamiandroid.flow.sign.SignActivity
import com.zenlalin.sunamiandroid.flow.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** The splash compares the store page's version with the installed 3.4.4. */
class VersionCheckTest : JobTest() {

    private fun openSplash(storeVersion: String): SplashActivity {
        // Must be set before the splash opens, since the check runs while it settles.
        server.storeVersion = storeVersion
        return open(app.packageManager.getLaunchIntentForPackage(app.packageName)!!) as SplashActivity
    }

    @Test
    fun newerPatchOffersTheUpdateAndCancelGoesOn() {
        val splash = openSplash("3.4.5")
        val dialog = latestDialog()!!
        assertEquals(splash.getString(R.string.can_update), dialog.message())

        // press also settles, so the splash's routing has run before follow.
        dialog.press(negative)

        assertTrue(follow() is SignActivity)
    }

    @Test
    fun newerMinorOrMajorForcesTheUpdate() {
        // Each version gets a fresh splash and its own dialog.
        for (version in listOf("3.5.0", "4.0.0")) {
            val splash = openSplash(version)
            val dialog = latestDialog()!!

            assertTrue(dialog.isShowing)
            assertEquals(splash.getString(R.string.need_update), dialog.message())
            // The forced dialog blocks routing: no activity was started.
            assertNull(shadowOf(app).nextStartedActivity)
            // Dismissed so only the next splash's dialog shows in the following round.
            dialog.dismiss()
        }
    }
}

/*
 * Signs the agent in to the privacy policy screen. Accepting stores the acceptance, starts main
 * and finishes the sign activity. Cancelling leaves the policy unaccepted, clears the token and
 * shows sign-in again.
 */
package com.zenlalin.sunamiandroid.jobs

import com.zenlalin.sunamiandroid.R
import com.zenlalin.sunamiandroid.flow.common.privacy_policy.PrivacyPolicyFragment
import com.zenlalin.sunamiandroid.flow.main.MainActivity
import com.zenlalin.sunamiandroid.flow.sign.sign_in.SignInFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** The privacy policy gate after sign-in: accepting stores it and opens main, cancelling logs out. */
class PrivacyPolicyTest : JobTest() {

    @Test
    fun acceptStoresItAndOpensMain() {
        val activity = signInWithEmail(AGENT, AGENT_PASSWORD)

        // The checks follow the click without settle, so accepting must store the flag and start
        // main at once.
        activity.click(R.id.bAccept)

        assertTrue(prefs.isPrivacyPolicyAccepted)
        // Compares by class name because the started intent is only recorded, not opened.
        assertEquals(MainActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun cancelLogsOutToSignIn() {
        val activity = signInWithEmail(AGENT, AGENT_PASSWORD)
        assertTrue(activity.screen() is PrivacyPolicyFragment)

        activity.click(R.id.bCancel)
        settle { activity.screen() is SignInFragment }

        assertTrue(activity.screen() is SignInFragment)
        // Stays false from clearSession, which resets the flag before each test.
        assertFalse(prefs.isPrivacyPolicyAccepted)
        assertNull(prefs.token)
    }
}

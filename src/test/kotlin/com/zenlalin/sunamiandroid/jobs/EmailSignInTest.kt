/*
 * Drives the email sign-in screen. Valid agent credentials reach the privacy policy with company-1
 * stored. A wrong password shows the server's message and stores no token. Input that breaks the
 * app's rules is refused locally, which the unchanged server request count shows.
 */
package com.zenlalin.sunamiandroid.jobs

import com.zenlalin.sunamiandroid.R
import com.zenlalin.sunamiandroid.flow.common.privacy_policy.PrivacyPolicyFragment
import com.zenlalin.sunamiandroid.flow.sign.sign_in_another_way.SignInAnotherFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** Sign in with email and password ("sign in another way"). */
class EmailSignInTest : JobTest() {

    @Test
    fun rightPasswordOpensTheNextGate() {
        val activity = signInWithEmail(AGENT, AGENT_PASSWORD)

        assertTrue(activity.screen() is PrivacyPolicyFragment)
        assertEquals("company-1", prefs.currentCompany?.id)
    }

    @Test
    fun wrongPasswordShowsTheServersMessageAndInputAgainstTheRulesIsNotSent() {
        val activity = signInWithEmail(AGENT, "Wrong123@")

        assertEquals("Wrong email or password", latestDialog()?.message())
        assertTrue(activity.screen() is SignInAnotherFragment)
        assertNull(prefs.token)

        // an email and password against the app's rules are refused with the rules' messages, and nothing is sent
        latestDialog()!!.dismiss()
        // Read under the state lock, since server threads append to requestLog.
        val sent = synchronized(server.state) { server.state.requestLog.size }
        // This email lacks the email shape and this password has no upper-case letter, so exactly
        // these two rules fail.
        signInWithEmail("agent", "agent123@")
        val rules = listOf(R.string.email_invalid_error, R.string.password_upper_case_letter_error).map(activity::getString)
        // The dialog lists one rule per line; lines are trimmed before comparing, email rule
        // first.
        assertEquals(rules, latestDialog()?.message()?.lines()?.map { it.trim() })
        // An equal count means validation stopped before any request was sent.
        assertEquals(sent, synchronized(server.state) { server.state.requestLog.size })
    }
}

package com.zenlalin.sunamiandroid.jobs

import com.zenlalin.sunamiandroid.flow.common.privacy_policy.PrivacyPolicyFragment
import com.zenlalin.sunamiandroid.flow.sign.sign_in_another_way.SignInAnotherFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** J3: sign in with email and password ("sign in another way"). */
class EmailSignInTest : JobTest() {

    @Test
    fun rightPasswordOpensTheNextGate() {
        val activity = signInWithEmail(AGENT, AGENT_PASSWORD)

        assertTrue(activity.screen() is PrivacyPolicyFragment)
        assertEquals("company-1", prefs.currentCompany?.id)
    }

    @Test
    fun wrongPasswordShowsTheServersMessage() {
        val activity = signInWithEmail(AGENT, "wrong")

        assertEquals("Wrong email or password", latestDialog()?.message())
        assertTrue(activity.screen() is SignInAnotherFragment)
        assertNull(prefs.token)
    }
}

/*
 * Signs in as a user of two companies and checks the company screen. Accepting saves the spinner's
 * chosen company and moves on to the privacy policy, and a later start with expired access tokens
 * still reaches main. Cancelling clears the token and returns to sign-in.
 */
package com.zenlalin.sunamiandroid.jobs

import android.widget.Spinner
import com.zenlalin.sunamiandroid.R
import com.zenlalin.sunamiandroid.models.company.Company
import com.zenlalin.sunamiandroid.flow.common.privacy_policy.PrivacyPolicyFragment
import com.zenlalin.sunamiandroid.flow.main.MainActivity
import com.zenlalin.sunamiandroid.flow.sign.select_company.SelectCompanyFragment
import com.zenlalin.sunamiandroid.flow.sign.sign_in.SignInFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** A user of two companies chooses one after signing in, or cancels back to sign-in. */
class CompanyChoiceTest : JobTest() {

    /**
     * Each test starts from this state: the selection screen is shown and no company is stored
     * yet.
     */
    private fun signInAsUserOfTwoCompanies() = signInWithEmail("multi@standin.test", "Multi123@").apply {
        assertTrue(screen() is SelectCompanyFragment)
        assertFalse(prefs.isCompanySelected)
    }

    @Test
    fun acceptingSavesTheCompanyAndGoesOn() {
        val activity = signInAsUserOfTwoCompanies()
        val spinner = activity.findViewById<Spinner>(R.id.spCompanies)
        // Index 1 rather than the default 0, so the saved id proves the choice was taken.
        spinner.setSelection(1)
        val chosen = (spinner.adapter.getItem(1) as Company).id

        activity.click(R.id.bAccept)
        settle { activity.screen() is PrivacyPolicyFragment }

        assertTrue(activity.screen() is PrivacyPolicyFragment)
        assertTrue(prefs.isCompanySelected)
        assertEquals(chosen, prefs.currentCompany?.id)

        // a token refreshed at the next start keeps the choice, so the start after it opens main as well
        activity.click(R.id.bAccept)
        // Consumes the main intent recorded by accepting the policy, so launch follows only the
        // new start's activities.
        shadowOf(app).nextStartedActivity
        server.expireAccessTokens("multi@standin.test")
        // The first start's resulting activity is not checked.
        launch()
        assertTrue(launch() is MainActivity)
    }

    @Test
    fun cancelLogsOutToSignIn() {
        val activity = signInAsUserOfTwoCompanies()

        activity.click(R.id.bCancel)
        settle { activity.screen() is SignInFragment }

        assertTrue(activity.screen() is SignInFragment)
        // The cancel path ends with the stored token removed.
        assertNull(prefs.token)
    }
}

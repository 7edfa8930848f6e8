package com.zenlalin.sunamiandroid.jobs

import com.zenlalin.sunamiandroid.R
import com.zenlalin.sunamiandroid.flow.common.privacy_policy.PrivacyPolicyFragment
import com.zenlalin.sunamiandroid.flow.sign.SignActivity
import com.google.android.gms.auth.api.signin.GoogleSignInActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The Google button, with the device's account chosen, the chooser cancelled, or a user without app access. */
class GoogleSignInTest : JobTest() {

    private fun signInWithGoogle(account: String?): SignActivity = openSignIn().apply {
        // With null the property stays cleared from clearSession, which plays the chooser being
        // cancelled.
        account?.let { System.setProperty(GoogleSignInActivity.ACCOUNT_PROPERTY, it) }
        click(R.id.bGoogle)
        settle()
        // The app starts the chooser for a result. That intent runs as GoogleSignInActivity, and
        // its result is handed back as Android would.
        val chooser = shadowOf(this).nextStartedActivityForResult.intent
        val result = shadowOf(Robolectric.buildActivity(GoogleSignInActivity::class.java, chooser).setup().get())
        shadowOf(this).receiveResult(chooser, result.resultCode, result.resultIntent)
        // Stops on either outcome: the policy gate or an error dialog.
        settle { screen() is PrivacyPolicyFragment || latestDialog()?.isShowing == true }
    }

    @Test
    fun accountSignsInAtTheServer() {
        val activity = signInWithGoogle(AGENT)

        assertTrue(activity.screen() is PrivacyPolicyFragment)
        assertEquals("user-agent", prefs.currentUser?.id)
    }

    @Test
    fun cancelledChooserAndAUserWithoutAppAccessShowTheirErrors() {
        val activity = signInWithGoogle(null)

        assertEquals(activity.getString(R.string.google_sign_in_error), latestDialog()?.message())
        // Exactly one dialog is showing, so the error is not shown twice.
        assertEquals(1, ShadowDialog.getShownDialogs().count { it.isShowing })
        assertNull(prefs.token)

        // the office clerk lacks AccessEmployeeApp: told so, and OK closes the app
        latestDialog()!!.dismiss()
        val office = signInWithGoogle("office@standin.test")
        assertEquals(activity.getString(R.string.no_app_access), latestDialog()?.message())
        assertTrue(office.screen() !is PrivacyPolicyFragment)
        latestDialog()!!.press(positive)
        assertTrue(office.isFinishing)
        // the refusal leaves no session: with the policy accepted on the device before, the next start asks to sign in
        prefs.isPrivacyPolicyAccepted = true
        // Drops the starts the refusal left behind, so launch follows only what the new start
        // opens.
        shadowOf(app).clearNextStartedActivities()
        // Policy acceptance is set above, so routing here depends only on the missing session.
        assertTrue(launch() is SignActivity)
    }
}

package com.zenlalin.sunamiandroid.jobs

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.zenlalin.sunamiandroid.R
import com.zenlalin.sunamiandroid.SunamiApp
import com.zenlalin.sunamiandroid.authorization.AuthModule
import com.zenlalin.sunamiandroid.dependency_injection.AppKodeinAwareDelegate
import com.zenlalin.sunamiandroid.flow.common.privacy_policy.PrivacyPolicyFragment
import com.zenlalin.sunamiandroid.flow.sign.SignActivity
import com.zenlalin.sunamiandroid.flow.sign.sign_in.SignInFragment
import com.zenlalin.sunamiandroid.flow.sign.sign_in_another_way.SignInAnotherFragment
import com.zenlalin.sunamiandroid.preferences.PreferencesManager
import com.google.android.gms.auth.api.signin.GoogleSignInActivity
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.generic.instance
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standin.server.StandInServer
import java.time.Duration

/**
 * Runs the app's jobs on Robolectric against the stand-in server, the way a user does them. The server is started once
 * per test class (Surefire runs each class in its own JVM), before the app's container is first used, and the app is
 * pointed at it; the session is cleared before each test.
 */
@RunWith(RobolectricTestRunner::class)
abstract class JobTest {

    companion object {
        const val AGENT = "agent@standin.test"
        const val AGENT_PASSWORD = "Agent123@"

        private var containerUsed = false

        /**
         * Lazy, so it starts on first access, which is clearSession's first line. The property is
         * therefore set before the container is touched.
         */
        val server: StandInServer by lazy {
            StandInServer.start().also { System.setProperty(SunamiApp.SERVER_PROPERTY, it.url) }
        }
    }

    /**
     * A getter rather than a stored value, because each test runs on a new Application.
     */
    protected val app get() = RuntimeEnvironment.getApplication() as SunamiApp
    /**
     * Resolved from the container at each use, never cached across tests.
     */
    protected val prefs get() = AppKodeinAwareDelegate.kodein.direct.instance<PreferencesManager>()
    protected val auth get() = AppKodeinAwareDelegate.kodein.direct.instance<AuthModule>()

    /** The first test of a class starts on fresh storage; later ones clear what the earlier left. */
    @Before
    fun clearSession() {
        // Reset before every test because VersionCheckTest changes it and the server outlives
        // tests. At the installed version, the splash shows no update dialog.
        server.storeVersion = "3.4.4"
        System.clearProperty(GoogleSignInActivity.ACCOUNT_PROPERTY)
        // The first test skips this because nothing earlier left a session or an acceptance.
        if (containerUsed) {
            auth.logoutSync()
            prefs.isPrivacyPolicyAccepted = false
        }
        containerUsed = true
    }

    /** Opens the app from the launcher and follows the activities it starts; returns the one that stays. */
    protected fun launch(): Activity {
        var activity = open(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        // Follows starts until a settle ends with none, then returns the last activity opened.
        while (true) activity = follow() ?: return activity
    }

    /** Starts the activity the intent names, as Android does, and lets it settle. */
    protected fun open(intent: Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        // setup() drives the activity through create, start and resume before settling.
        return Robolectric.buildActivity(type, intent).setup().get().also { settle() }
    }

    /** The next activity the app started, opened; null if it started none. */
    protected fun follow(): Activity? = shadowOf(app).nextStartedActivity?.let { open(it) }

    /** Runs the main looper while the background work ends, until [done] or a few seconds. */
    protected fun settle(done: () -> Boolean = { false }) {
        // Capped at 5 s. Because it is a do-while, the looper idles at least once, and done is
        // checked only after idling.
        val end = System.currentTimeMillis() + 5000
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (done()) return
            // A real sleep lets background threads make progress; advancing the looper's clock
            // alone does not run them.
            Thread.sleep(30)
        } while (System.currentTimeMillis() < end)
    }

    /**
     * The fragment in vContainer is the screen shown, or null if there is none.
     */
    protected fun FragmentActivity.screen(): Fragment? = supportFragmentManager.findFragmentById(R.id.vContainer)

    protected fun Activity.click(id: Int) = findViewById<View>(id).performClick()

    protected fun Activity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)

    /**
     * Null when no dialog was shown or the latest one is not an AlertDialog.
     */
    protected fun latestDialog(): AlertDialog? = ShadowDialog.getLatestDialog() as? AlertDialog

    /**
     * Null when the dialog has no message view.
     */
    protected fun AlertDialog.message(): String? = findViewById<TextView>(android.R.id.message)?.text?.toString()

    protected fun AlertDialog.press(which: Int) {
        getButton(which).performClick()
        // Button handlers may post work, so it is run before returning.
        settle()
    }

    /** The sign-in screen as the splash opens it for a user without a session. */
    protected fun openSignIn(): SignActivity =
        (open(Intent(app, SignActivity::class.java).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)) as SignActivity)
            .also { assertTrue(it.screen() is SignInFragment) }

    /** Signs in with email and password through "sign in another way"; returns the sign-in activity. */
    protected fun signInWithEmail(email: String, password: String): SignActivity = openSignIn().apply {
        click(R.id.tvSignInAnother)
        settle { screen() is SignInAnotherFragment }
        type(R.id.etEmail, email)
        type(R.id.etPassword, password)
        click(R.id.bSignIn)
        // Ends when the form is left or a dialog shows, for either a broken rule or a server
        // error.
        settle { screen() !is SignInAnotherFragment || latestDialog()?.isShowing == true }
    }

    /** Signs the agent in and accepts the privacy policy: the session a user keeps. */
    protected fun signInAndAcceptPolicy() {
        signInWithEmail(AGENT, AGENT_PASSWORD).apply {
            assertTrue(screen() is PrivacyPolicyFragment)
            click(R.id.bAccept)
        }
        // Drains the MainActivity started by accepting, so a later launch starts from the launcher
        // intent.
        shadowOf(app).nextStartedActivity
    }

    protected val positive = DialogInterface.BUTTON_POSITIVE
    protected val negative = DialogInterface.BUTTON_NEGATIVE
}

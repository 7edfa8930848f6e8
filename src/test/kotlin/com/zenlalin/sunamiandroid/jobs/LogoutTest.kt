/*
 * Robolectric tests of ending a session: a drawer log-out, a forced re-login dialog after the
 * server revokes the agent's tokens, and how many ReloginEvent posts a refused call makes. Each
 * test signs in and accepts the policy first, then checks that the stored token is cleared or
 * counts events seen on RxBus.
 */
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
import com.zenlalin.sunamiandroid.dependency_injection.AppKodeinAwareDelegate
import com.zenlalin.sunamiandroid.network.error_parsing.NetworkErrorParser
import com.zenlalin.sunamiandroid.network.exceptions.ReloginException
import com.zenlalin.sunamiandroid.rx_bus.RxBus
import com.zenlalin.sunamiandroid.rx_bus.events.ReloginEvent
import okhttp3.ResponseBody
import org.kodein.di.direct
import org.kodein.di.generic.instance
import retrofit2.HttpException
import retrofit2.Response
import java.util.concurrent.atomic.AtomicInteger

/** Log out from the drawer, and the forced re-login when the session can't be refreshed. */
class LogoutTest : MainJobTest() {

    /**
     * Assigns the launched activity to main as well as returning it.
     */
    private fun openMain(): MainActivity {
        signInAndAcceptPolicy()
        main = launch() as MainActivity
        return main
    }

    @Test
    fun drawerLogoutClearsTheSessionAndShowsSignIn() {
        val main = openMain()

        drawer(R.id.navLogout)
        val next = follow()

        assertTrue(next is SignActivity && next.screen() is SignInFragment)
        assertNull(prefs.token)
    }

    @Test
    fun refusedSessionAsksToSignInAgain() {
        val main = openMain()
        // With the tokens revoked, opening Profile in the next step is expected to reach the
        // re-login dialog.
        server.revokeTokens(AGENT)

        drawer(R.id.navProfile)
        // Picks out the re-login dialog by its positive button text; it is a lambda so that each
        // call looks again while settle waits for the dialog to appear.
        val relogin = { ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>()
            .firstOrNull { it.isShowing && it.getButton(positive)?.text == main.getString(R.string.relogin) } }
        settle { relogin() != null }
        assertEquals(main.getString(R.string.relogin_error), relogin()!!.message())
        relogin()!!.press(positive)

        assertTrue(follow() is SignActivity)
        assertNull(prefs.token)
    }

    @Test
    fun refusedCallSendsOneReloginEventAndNoneWhenTheCallerAsksForNone() {
        signInAndAcceptPolicy()
        server.revokeTokens(AGENT)
        val events = AtomicInteger()
        val watch = RxBus.filter(ReloginEvent::class.java).subscribe { events.incrementAndGet() }

        auth.getMyUser().test().await().assertError(ReloginException::class.java)
        // One refused call must post exactly one event.
        assertEquals(1, events.get())

        // sign-in parses its errors without the event
        val parser = AppKodeinAwareDelegate.kodein.direct.instance<NetworkErrorParser>()
        // A bare 401 with an empty body still maps to ReloginException, but the count must stay at
        // 1.
        parser.rxParseSingleError<Any>(needToEmitReloginEvent = false)(HttpException(Response.error<Any>(401, ResponseBody.create(null, ""))))
            .test().assertError(ReloginException::class.java)
        assertEquals(1, events.get())
        // Disposing stops this counter from seeing later posts on the bus.
        watch.dispose()
    }
}

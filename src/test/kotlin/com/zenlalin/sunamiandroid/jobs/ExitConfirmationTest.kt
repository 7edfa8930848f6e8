/*
 * Reaches main with a session, then presses back twice. The negative button of the first dialog
 * leaves main open, and the positive button of the second finishes it.
 */
package com.zenlalin.sunamiandroid.jobs

import com.zenlalin.sunamiandroid.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** Back on main's root screen asks before leaving; "no" stays, "yes" closes. */
class ExitConfirmationTest : JobTest() {

    @Test
    fun backAsksAndOnlyYesCloses() {
        signInAndAcceptPolicy()
        val main = launch()

        main.onBackPressed()
        latestDialog()!!.apply {
            assertEquals(main.getString(R.string.would_you_like_to_exit), message())
            press(negative)
        }
        // Negative must not call finish.
        assertFalse(main.isFinishing)

        main.onBackPressed()
        latestDialog()!!.press(positive)
        assertTrue(main.isFinishing)
    }
}

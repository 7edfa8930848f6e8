/*
 * Starts a StandInServer, puts its URL in the SunamiApp.SERVER_PROPERTY system property, then
 * launches the app from its launcher intent under Robolectric with a paused main looper. Each
 * started activity is built through setup(), and settle then runs the looper and polls for the
 * next activity the app starts. The loop ends when none appears within SETTLE_MS, and the last
 * activity is dumped: its visible fragments, its visible texts and a PNG of its decor view. The
 * server is stopped in finally, even when launching throws.
 */
package com.zenlalin.sunamiandroid

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import org.robolectric.RuntimeEnvironment
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.LooperMode
import standin.server.StandInServer
import java.io.File
import java.io.FileOutputStream

/**
 * The start command (README): starts the stand-in server, points the app at it, then launches the app as Android does
 * (the Application, then the manifest's launcher Intent), following each activity it starts. It prints what shows and
 * writes a screenshot to target/screen.png. Not a test: Surefire runs it only when named (-Dtest=AppStart).
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
class AppStart {

    @Test
    fun start() {
        val server = StandInServer.start()
        // Set before the launcher activity is built, so code that reads this property from then on
        // gets this server's URL.
        System.setProperty(SunamiApp.SERVER_PROPERTY, server.url)
        try {
            val app = RuntimeEnvironment.getApplication() as SunamiApp
            // Null when the package has no launcher activity; the loop then never runs and nothing
            // is shown.
            var intent: Intent? = app.packageManager.getLaunchIntentForPackage(app.packageName)
            var activity: Activity? = null
            while (intent != null) {
                @Suppress("UNCHECKED_CAST")
                val type = Class.forName(intent.component!!.className) as Class<Activity>
                activity = Robolectric.buildActivity(type, intent).setup().get()
                intent = settle(app)
            }
            activity?.let { show(it) }
        } finally {
            server.stop()
        }
    }

    /** Runs the main looper while background work finishes; returns the next activity the app starts, if any. */
    private fun settle(app: SunamiApp): Intent? {
        // Each pass sleeps at least 50 ms, so one activity gets at most 80 passes before the
        // window closes.
        val end = System.currentTimeMillis() + SETTLE_MS
        while (System.currentTimeMillis() < end) {
            // Advances the paused looper's clock by 100 ms and runs every task due by then,
            // including delayed posts.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
            // Reading nextStartedActivity consumes the recorded intent, so the same intent is
            // never followed twice.
            shadowOf(app).nextStartedActivity?.let { return it }
            Thread.sleep(50)
        }
        return null
    }

    private fun show(activity: Activity) {
        println("== Activity: ${activity.javaClass.name}")
        (activity as? FragmentActivity)?.supportFragmentManager?.fragments?.forEach { printFragment(it, "   ") }
        println("== Visible texts:")
        val root = activity.window.decorView
        printTexts(root)
        val file = File("target/screen.png")
        // Before layout the decor view may measure 0; a width of 0 then gives a 1080 px bitmap.
        val width = root.width.takeIf { it > 0 } ?: 1080
        val height = root.height.takeIf { it > 0 } ?: 1920
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // If the target directory does not exist, FileOutputStream throws here.
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("== Screenshot: ${file.absolutePath}")
    }

    private fun printFragment(fragment: Fragment, indent: String) {
        // A hidden fragment prunes its whole child subtree.
        if (!fragment.isVisible) return
        println("${indent}Fragment: ${fragment.javaClass.name}")
        fragment.childFragmentManager.fragments.forEach { printFragment(it, "$indent   ") }
    }

    private fun printTexts(view: View) {
        // INVISIBLE and GONE views skip their children too.
        if (view.visibility != View.VISIBLE) return
        if (view is TextView) {
            // Blank text falls back to the hint in brackets, so an empty field hinted "Email"
            // prints "[Email]"; with neither, nothing is printed.
            val text = view.text?.toString().orEmpty().ifBlank { view.hint?.let { "[$it]" }.orEmpty() }
            if (text.isNotBlank()) println("   ${view.javaClass.simpleName}: $text")
        }
        if (view is ViewGroup) (0 until view.childCount).forEach { printTexts(view.getChildAt(it)) }
    }

    private companion object {
        const val SETTLE_MS = 4000L
    }
}

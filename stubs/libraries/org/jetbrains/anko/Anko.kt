// Stand-in for Anko's commons helpers (browse, makeCall, email, find): Anko is served by no registry here. Each does the
// Intent or view lookup its name says; the Intent helpers return false when no app takes the Intent.
package org.jetbrains.anko

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.annotation.IdRes

fun Context.browse(url: String): Boolean = start(Intent(Intent.ACTION_VIEW, Uri.parse(url)))

fun Context.makeCall(number: String): Boolean = start(Intent(Intent.ACTION_CALL, Uri.parse("tel:$number")))

fun Context.email(email: String): Boolean =
    start(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")).putExtra(Intent.EXTRA_EMAIL, arrayOf(email)))

inline fun <reified T : View> Activity.find(@IdRes id: Int): T = findViewById<View>(id) as T

/**
 * Only ActivityNotFoundException gives false here; Anko's makeCall returns false on any exception,
 * such as a SecurityException when the call permission is missing.
 */
private fun Context.start(intent: Intent): Boolean = try {
    startActivity(intent)
    true
} catch (e: ActivityNotFoundException) {
    false
}

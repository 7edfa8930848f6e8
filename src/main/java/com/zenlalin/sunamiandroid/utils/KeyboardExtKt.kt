/*
 * Hides the soft keyboard for whichever view has focus in an Activity; the fragment overloads pass
 * the call to their host activity.
 */
package com.zenlalin.sunamiandroid.utils

import android.app.Activity
import android.content.Context
import android.view.inputmethod.InputMethodManager

import androidx.fragment.app.Fragment

fun Activity.hideKeyboard() {
    // Does nothing when no view has focus, because that view's window token is needed.
    val view = currentFocus
    view?.let {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(it.windowToken, InputMethodManager.RESULT_UNCHANGED_SHOWN)
    }
}

fun Fragment.hideKeyboard() {
    activity?.hideKeyboard()
}

fun android.app.Fragment.hideKeyboard() {
    activity.hideKeyboard()
}

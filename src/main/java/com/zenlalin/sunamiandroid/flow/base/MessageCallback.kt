/*
 * Lets screens ask a host to show messages. Snack bars take a string resource id or literal text
 * and appear on the host's view or on a given rootView. Their button defaults to the OK label,
 * with a short duration. A plain alert is also offered.
 */
package com.zenlalin.sunamiandroid.flow.base

import android.view.View

import com.zenlalin.sunamiandroid.R
import com.google.android.material.snackbar.Snackbar

interface MessageCallback {

    fun showSnackBar(
        text: Int,
        buttonText: Int = R.string.ok_uppercase,
        actionFun: ((View) -> Unit)? = null,
        duration: Int = Snackbar.LENGTH_SHORT
    )

    fun showSnackBar(
        text: String,
        buttonText: Int = R.string.ok_uppercase,
        actionFun: ((View) -> Unit)? = null,
        duration: Int = Snackbar.LENGTH_SHORT
    )

    fun showSnackBar(
        rootView: View,
        text: Int,
        buttonText: Int = R.string.ok_uppercase,
        actionFun: ((View) -> Unit)? = null,
        duration: Int = Snackbar.LENGTH_SHORT
    )

    fun showSnackBar(
        rootView: View,
        text: String,
        buttonText: Int = R.string.ok_uppercase,
        actionFun: ((View) -> Unit)? = null,
        duration: Int = Snackbar.LENGTH_SHORT
    )

    fun showAlert(text: String? = null)


}

/*
 * Gives empty bodies for all three TextWatcher callbacks, so a subclass overrides only the one it
 * needs.
 */
package com.zenlalin.sunamiandroid.utils

import android.text.Editable
import android.text.TextWatcher

abstract class SimpleTextWatcher : TextWatcher {
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
    override fun afterTextChanged(s: Editable) {}
}

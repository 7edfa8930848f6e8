/*
 * Tints the password visibility toggle by focus once setToEditText attaches this listener. Gaining
 * focus applies colorAccent and losing focus applies the platform dark gray.
 */
package com.zenlalin.sunamiandroid.utils

import android.content.res.ColorStateList
import android.view.View
import android.widget.EditText
import androidx.appcompat.content.res.AppCompatResources
import com.zenlalin.sunamiandroid.R
import com.google.android.material.textfield.TextInputLayout

// изменяет цвет переключателя в TextInputLayout
class PasswordToggleFocusListener(private val textInputLayout: TextInputLayout) : View.OnFocusChangeListener {

    override fun onFocusChange(view: View, hasFocus: Boolean) {
        val tint: ColorStateList? = AppCompatResources.getColorStateList(
            textInputLayout.context,
            if (hasFocus) R.color.colorAccent else android.R.color.darker_gray
        )
        textInputLayout.setPasswordVisibilityToggleTintList(tint)
    }

    fun setToEditText(editText: EditText) {
        editText.onFocusChangeListener = this
    }

    /**
     * Sets the listener to null without checking which one is attached, so any other focus
     * listener on the EditText is cleared too.
     */
    fun removeFromEditText(editText: EditText) {
        editText.onFocusChangeListener = null
    }
}

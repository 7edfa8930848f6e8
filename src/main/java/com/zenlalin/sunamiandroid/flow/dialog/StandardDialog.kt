/*
 * Shows a text as an alert message with a single OK button that dismisses it. newInstance stores
 * the text in fragment arguments, so it is restored when the dialog is recreated.
 */
package com.zenlalin.sunamiandroid.flow.dialog

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.zenlalin.sunamiandroid.R
import com.zenlalin.sunamiandroid.utils.MiscellaneousUtils

class StandardDialog : DialogFragment() {

    companion object {
        private val EXTRA_TITLE = MiscellaneousUtils.getExtra("title")

        fun newInstance(title: String): StandardDialog {
            return StandardDialog().apply {
                arguments = Bundle().apply {
                    putString(EXTRA_TITLE, title)
                }
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Requires creation through newInstance, because a dialog built with the plain constructor
        // has no arguments and this line throws. The title is shown as the message body.
        val title = arguments!!.getString(EXTRA_TITLE)
        return AlertDialog.Builder(context!!)
            .setMessage(title)
            .setPositiveButton(R.string.ok_uppercase) { _, _ ->
                dismiss()
            }
            .create()
    }
}

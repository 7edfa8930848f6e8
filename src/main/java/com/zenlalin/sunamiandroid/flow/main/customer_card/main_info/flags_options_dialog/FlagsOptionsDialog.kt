/*
 * Shows a dialog for one customer flag where the user can remove the flag or, if the flag is
 * snoozable, snooze or unsnooze it for a number of days. newInstance puts the flag and any
 * existing snooze options in the arguments, and the lazy fields read them back. onCreateDialog
 * binds the views, fills in the duration and sets the listeners. Each action calls the target
 * fragment's callback and then dismisses; the close button only dismisses.
 */
package com.zenlalin.sunamiandroid.flow.main.customer_card.main_info.flags_options_dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.DialogFragment
import com.zenlalin.sunamiandroid.R
import com.zenlalin.sunamiandroid.dependency_injection.AppKodeinAwareDelegate
import com.zenlalin.sunamiandroid.enums.CustomerFlag
import com.zenlalin.sunamiandroid.flow.base.NotImplementedInterfaceException
import com.zenlalin.sunamiandroid.models.customer.FlagOptions
import com.zenlalin.sunamiandroid.preferences.PreferencesManager
import com.zenlalin.sunamiandroid.utils.SimpleTextWatcher
import com.zenlalin.sunamiandroid.utils.setOnClickListenerToViews
import com.zenlalin.sunamiandroid.utils.textStr
import org.kodein.di.KodeinAware
import org.kodein.di.generic.instance

class FlagsOptionsDialog : DialogFragment(), KodeinAware by AppKodeinAwareDelegate, View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private val preferenceManager: PreferencesManager by instance()

    /**
     * An absent or unrecognised flag value falls back to WAITING_FOR_UNINSTALL, so flag is never
     * null.
     */
    private val flag: CustomerFlag by lazy { CustomerFlag.getByValue(arguments?.getInt(EXTRA_FLAG)) ?: CustomerFlag.WAITING_FOR_UNINSTALL }
    private val dayStr by lazy { getString(R.string.day) }
    private val daysStr by lazy { getString(R.string.days) }
    /**
     * Non-null only for an already snoozed flag. Whether it is present decides if the duration is
     * locked and if the switch starts on.
     */
    private val flagOptions: FlagOptions? by lazy { arguments?.getParcelable(EXTRA_SNOOZED_FLAG) }

    private lateinit var tvFlag: AppCompatTextView
    private lateinit var ibClose: AppCompatImageButton
    private lateinit var sSnooze: SwitchCompat
    private lateinit var etSnoozeFor: AppCompatEditText
    private lateinit var gSnoozeOptions: Group
    private lateinit var vRemove: View
    private lateinit var tvDays: AppCompatTextView
    private lateinit var callback: FlagsOptionsDialogCallback

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The target fragment must implement FlagsOptionsDialogCallback, or attaching throws, so
        // results always have a receiver.
        callback = targetFragment as? FlagsOptionsDialogCallback ?: throw NotImplementedInterfaceException(FlagsOptionsDialogCallback::class.java)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val view = requireActivity().layoutInflater.inflate(R.layout.flags_options_dialog, null)
        tvFlag = view.findViewById(R.id.tvFlag)
        ibClose = view.findViewById(R.id.ibClose)
        sSnooze = view.findViewById(R.id.sSnooze)
        etSnoozeFor = view.findViewById(R.id.etSnoozeFor)
        gSnoozeOptions = view.findViewById(R.id.gSnoozeOptions)
        vRemove = view.findViewById(R.id.vRemove)
        tvDays = view.findViewById(R.id.tvDays)

        tvFlag.text = flag.strNameToDisplay

        val isSnoozable = flag.isSnoozable
        gSnoozeOptions.visibility = if (isSnoozable) View.VISIBLE else View.GONE

        setOnClickListenerToViews(ibClose, vRemove)

        if (flag.isSnoozable) {
            // An existing snooze duration comes first, then the company's snoozing period, then
            // 30. For example, with no options and no company period the field shows 30.
            val snoozeDuration: Int = (flagOptions?.snoozeDuration ?: preferenceManager.currentCompany?.snoozingPeriod ?: 30)
            etSnoozeFor.textStr = snoozeDuration.toString()
            // An already snoozed flag keeps its stored duration: the field is locked and the
            // switch starts on, so switching it off unsnoozes.
            etSnoozeFor.isEnabled = flagOptions == null
            sSnooze.isChecked = flagOptions != null
            // The listener is attached only after isChecked is set, so the initial programmatic
            // check does not call snooze() and dismiss the dialog.
            sSnooze.setOnCheckedChangeListener(this)
            // Runs once here so the label and the switch match the filled-in value before any
            // edit.
            validateDuration()
            if (flagOptions == null) {
                etSnoozeFor.addTextChangedListener(object : SimpleTextWatcher() {
                    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                        validateDuration()
                    }
                })
            }
        }

        // No dialog buttons are added, so the view's own controls are the only way to act.
        return AlertDialog.Builder(requireActivity()).setView(view).create()
    }

    private fun validateDuration() {
        val duration = etSnoozeFor.textStr.trim()
        // Only 1 takes the singular label.
        val textToSet = when {
            duration.toIntOrNull() == 1 -> dayStr
            else -> daysStr
        }
        tvDays.setText(textToSet)
        // Enabled only for a positive whole number: "5" enables the switch, while "0", "" or "abc"
        // disable it. This keeps snooze() from parsing an invalid value.
        sSnooze.isEnabled = duration.toIntOrNull()?.let { it > 0 } ?: false
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.ibClose -> dismiss()
            R.id.vRemove -> removeFlag()
        }
    }

    private fun removeFlag() {
        callback.removeFlag(flag)
        dismiss()
    }

    /**
     * Fires for both on and off. snooze() decides the direction from whether flagOptions exists,
     * not from isChecked.
     */
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        snooze()
    }

    private fun snooze() {
        val snoozeDuration = etSnoozeFor.textStr.trim().toInt()
        // if flagOptions are not null then we sure it is snoozed, otherwise user has just toggled sSnooze
        callback.snoozeFlag(flag, flagOptions == null, snoozeDuration)
        dismiss()
    }

    // Returns the first of the given objects that is a T, or throws if none is
    inline fun <reified T : Any> bindInterfaceOrThrow(vararg objects: Any?): T {
        val found = objects.firstOrNull { it is T } ?: throw NotImplementedInterfaceException(T::class.java)
        return found as T
    }

    companion object {

        private const val EXTRA_FLAG = "extra_flag"
        private const val EXTRA_SNOOZED_FLAG = "extra_snoozed_flag"

        fun newInstance(flagPair: Pair<CustomerFlag, FlagOptions?>) = FlagsOptionsDialog().apply {
            // Back presses and outside taps cannot dismiss the dialog, so every exit goes through
            // close, remove or snooze.
            isCancelable = false
            val arguments = Bundle()
            arguments.putInt(EXTRA_FLAG, flagPair.first())
            arguments.putParcelable(EXTRA_SNOOZED_FLAG, flagPair.second)
            setArguments(arguments)
        }
    }

}

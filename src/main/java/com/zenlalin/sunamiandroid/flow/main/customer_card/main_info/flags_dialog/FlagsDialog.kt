package com.zenlalin.sunamiandroid.flow.main.customer_card.main_info.flags_dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.zenlalin.sunamiandroid.R
import com.zenlalin.sunamiandroid.enums.CustomerFlag
import com.zenlalin.sunamiandroid.flow.base.NotImplementedInterfaceException
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup

/**
 * Class for displaying dialog for updating customer flags
 *
 * Must be used as target fragment and parent must implement [FlagsDialogCallback]
 */
class FlagsDialog : DialogFragment() {

    companion object {
        private const val EXTRA_FLAGS = "extra_flags"

        fun newInstance(flags: Int) = FlagsDialog().apply {
            // Not cancelable, so the dialog closes only through its buttons.
            isCancelable = false

            arguments = bundleOf(
                EXTRA_FLAGS to flags
            )
        }
    }

    lateinit var callback: FlagsDialogCallback
    private val flags = mutableListOf<CustomerFlag>()
    lateinit var cgFlags: ChipGroup

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The target fragment must implement FlagsDialogCallback or attaching throws.
        callback = bindInterfaceOrThrow(targetFragment)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val view = requireActivity().layoutInflater.inflate(R.layout.flags_dialog, null)
        cgFlags = view.findViewById(R.id.cgFlags)

        // Missing arguments mean an empty mask, so no chip starts checked.
        fillFlags(arguments?.getInt(EXTRA_FLAGS) ?: 0)

        return AlertDialog.Builder(requireActivity())
            .setTitle(R.string.flags)
            .setView(view)
            .setPositiveButton(R.string.update) { _, _ ->
                requestFlagUpdate()
                dismiss()
            }
            .setNegativeButton(R.string.cancel) { _, _ ->
                dismiss()
            }
            .create()
    }

    /**
     * Method that fills [flags] with raw flags value
     *
     * @param newFlagsValue flags mask
     */
    private fun fillFlags(newFlagsValue: Int) {
        // Cleared first so recreation does not duplicate flags.
        flags.clear()

        // Create all flags instances from flags mask
        flags.addAll(CustomerFlag.getMasked(newFlagsValue))
        fillChips(flags)
    }

    /**
     * Method that fills flags chips with [selectedFlags] as flags objects
     */
    private fun fillChips(selectedFlags: List<CustomerFlag>) {
        // Removing old chips stops duplicates when chips are rebuilt.
        cgFlags.removeAllViews()

        // Create chips for all flags
        CustomerFlag.values()
            .forEach { flag ->
                cgFlags.addView(createChip(flag, selectedFlags.contains(flag)))
            }
    }

    /**
     * Method for creeating chip for desiring flag
     * and specify if flag must be checked
     *
     * @param flag desiring flag
     * @param isSelected boolean value that determines if flag is selected
     *
     * @return chip for desiring flag
     */
    private fun createChip(flag: CustomerFlag, isSelected: Boolean): Chip {
        return Chip(context).apply {
            setText(flag.strNameToDisplay)
            setChipIconTintResource(R.color.chipIconTint)
            setCheckedIconResource(R.drawable.ic_check)
            isCheckable = true
            // Checked icon visibility follows the checked state and is updated again in the
            // listener.
            isCheckedIconVisible = isSelected
            isChecked = isSelected
            // The tag carries the flag so the listener knows which flag changed.
            tag = flag

            setOnCheckedChangeListener { _, isChecked ->
                requestFlagUpdate(tag as CustomerFlag, isChecked)
                isCheckedIconVisible = isChecked
            }
        }
    }

    /**
     * Method for saving flag state in view
     *
     * @param flag that is changing
     * @param isSelected that indicate if flag was selected
     */
    private fun requestFlagUpdate(flag: CustomerFlag, isSelected: Boolean) {
        // Only the local list changes here; the parent sees nothing until Update is pressed.
        if (isSelected) {
            flags.add(flag)
        } else {
            flags.remove(flag)
        }
    }

    /**
     * Method for sending view data to parent
     */
    private fun requestFlagUpdate() {
        // Sends the currently selected flags list; Cancel never calls this, so edits are dropped.
        callback.updateFlags(flags)
    }

    /**
     * Reified wrapper for type auto resolving
     */
    inline fun <reified T> bindInterfaceOrThrow(vararg objects: Any?): T =
        objects.firstOrNull { it is T } as T?
            ?: throw NotImplementedInterfaceException(T::class.java)
}

/*
 * Sets two customer flags through the flags dialog, snoozes one and removes the other through the
 * per-flag options dialog, and checks the flags value and snooze list the server stores. Dialogs
 * are found by searching the activity's whole fragment tree for a showing fragment of the wanted
 * type, since they may sit in child fragment managers. Chips are matched by their tag, which holds
 * the CustomerFlag. The steps share one screen and must run in order: the snooze and remove steps
 * need the two chips the first step creates.
 */
package com.zenlalin.sunamiandroid.jobs.main

import android.content.DialogInterface
import android.view.View
import android.widget.CompoundButton
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.zenlalin.sunamiandroid.R
import com.zenlalin.sunamiandroid.enums.CustomerFlag
import com.zenlalin.sunamiandroid.flow.main.customer_card.main_info.MainCustomerInfoFragment
import com.zenlalin.sunamiandroid.flow.main.customer_card.main_info.flags_dialog.FlagsDialog
import com.zenlalin.sunamiandroid.flow.main.customer_card.main_info.flags_options_dialog.FlagsOptionsDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** Flags: set, snooze for N days, remove; a snooze of 0 or a non-number keeps the switch off. */
class CustomerFlagsTest : MainJobTest() {

    /** The dialog fragment of that type showing anywhere in the screen's fragments. */
    private inline fun <reified T : DialogFragment> showing(): T? =
        find(main.supportFragmentManager, T::class.java)?.takeIf { it.dialog?.isShowing == true }

    /**
     * Depth-first: returns the first fragment of the type in fm, else the first match in any
     * fragment's child manager, or null when none exists anywhere.
     */
    private fun <T> find(fm: FragmentManager, type: Class<T>): T? =
        fm.fragments.firstNotNullOfOrNull { if (type.isInstance(it)) type.cast(it) else find(it.childFragmentManager, type) }

    /**
     * Settles until a showing dialog of type T exists, then looks it up again; returns null if
     * none came up.
     */
    private inline fun <reified T : DialogFragment> dialog(): T? {
        settle { showing<T>() != null }
        return showing<T>()
    }

    /**
     * Fails with ClassCastException if a child is not a Chip and NoSuchElementException if no chip
     * carries the flag.
     */
    private fun ChipGroup.chip(flag: CustomerFlag): Chip =
        (0 until childCount).map { getChildAt(it) as Chip }.first { it.tag == flag }

    /**
     * The stored customer, read under the state lock; !! fails the test if cust-juma is missing.
     */
    private fun stored() = synchronized(server.state) { server.state.customer("cust-juma")!! }

    @Test
    fun flagsAreSetSnoozedAndRemovedAtTheServer() {
        signInToMain()
        val infoFragment = openCard("Juma Bakari").child<MainCustomerInfoFragment>()
        val info = infoFragment.requireView()
        settle { info.text(R.id.tvName) == "Juma Bakari" }

        // set two flags
        info.tap(R.id.ibFlags)
        val flags = dialog<FlagsDialog>()!!
        flags.cgFlags.chip(CustomerFlag.WAITING_FOR_FOLLOW_UP).isChecked = true
        flags.cgFlags.chip(CustomerFlag.WAITING_FOR_UNINSTALL).isChecked = true
        (flags.dialog as androidx.appcompat.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Stored flags form a bit set: the two chosen flags combine to 4 or 16, which is 20.
        settle { stored().flags == 4 or 16 }
        assertEquals(4 or 16, stored().flags)
        val chips = info.findViewById<ChipGroup>(R.id.cgFlags)
        settle { chips.childCount == 2 }
        assertEquals(2, chips.childCount)

        // snooze the snoozable one: 0 and a non-number keep the switch off
        chips.chip(CustomerFlag.WAITING_FOR_UNINSTALL).performClick()
        var options = dialog<FlagsOptionsDialog>()!!.dialog!!
        val days = options.findViewById<android.widget.EditText>(R.id.etSnoozeFor)
        val switch = options.findViewById<CompoundButton>(R.id.sSnooze)
        days.setText("0")
        assertFalse(switch.isEnabled)
        days.setText("two")
        assertFalse(switch.isEnabled)
        days.setText("21")
        // With 21 typed, the unit label beside the field reads R.string.days.
        assertEquals(main.getString(R.string.days), options.findViewById<android.widget.TextView>(R.id.tvDays).text.toString())
        days.setText("5")
        assertTrue(switch.isEnabled)
        // Checking the switch alone sends the snooze; no button is pressed, so the test watches
        // the server's snoozed list.
        switch.isChecked = true
        settle { stored().snoozed.any { it.flag == 16 } }
        // single fails if flag 16 was snoozed more than once, so a duplicate entry fails the test
        // as well.
        assertEquals(5, stored().snoozed.single { it.flag == 16 }.snoozeDuration)

        // remove the other one
        settle { chips.childCount == 2 && showing<FlagsOptionsDialog>() == null }
        // The close icon, not the chip body, opens the options dialog that offers removal.
        chips.chip(CustomerFlag.WAITING_FOR_FOLLOW_UP).performCloseIconClick()
        options = dialog<FlagsOptionsDialog>()!!.dialog!!
        options.findViewById<View>(R.id.vRemove).performClick()
        settle { stored().flags == 16 }
        // Removing WAITING_FOR_FOLLOW_UP clears its bit, so 20 drops to 16 and only the snoozed
        // flag remains.
        assertEquals(16, stored().flags)
        settle { chips.childCount == 1 }
        assertEquals(1, chips.childCount)
    }
}

/*
 * Receives the dialog's results: a flag removal, or a snooze or unsnooze for a number of days.
 */
package com.zenlalin.sunamiandroid.flow.main.customer_card.main_info.flags_options_dialog

import com.zenlalin.sunamiandroid.enums.CustomerFlag

interface FlagsOptionsDialogCallback {

    fun removeFlag(flag: CustomerFlag)

    fun snoozeFlag(flag: CustomerFlag, snooze: Boolean, duration: Int)

}

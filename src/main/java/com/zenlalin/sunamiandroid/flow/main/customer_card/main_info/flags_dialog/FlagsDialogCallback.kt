package com.zenlalin.sunamiandroid.flow.main.customer_card.main_info.flags_dialog

import com.zenlalin.sunamiandroid.enums.CustomerFlag

/**
 * Interface for passing selected flags to parent fragment
 */
interface FlagsDialogCallback {
    /**
     * Methods that inform parent about flags update
     *
     * @param flags selected flags
     */
    fun updateFlags(flags: List<CustomerFlag>)
}

/*
 * Forwards each LoadState it receives to the fragment's updateEmployeeDisplaying, acting as a
 * (LoadState) -> Unit observer.
 */
package com.zenlalin.sunamiandroid.flow.main.customer_card.main_info

import com.zenlalin.sunamiandroid.enums.LoadState

/**
 * Observer for updating employee UI view
 */
private class EmployeeDisplayingObserver(private val fragment: MainCustomerInfoFragment) : (LoadState) -> Unit {
    override fun invoke(state: LoadState) {
        fragment.updateEmployeeDisplaying(state)
    }
}

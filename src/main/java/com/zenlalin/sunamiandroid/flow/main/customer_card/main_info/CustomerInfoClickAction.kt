/*
 * Dispatches a click on a customer info view to the matching fragment action, chosen by the
 * clicked view's id. Blocking, unblocking and opening the flags dialog go through
 * invokeIfEntityExistOnServer on the view model's customer holder, with the fragment as message
 * callback. The other views call the fragment directly.
 */
package com.zenlalin.sunamiandroid.flow.main.customer_card.main_info

import android.view.View
import com.zenlalin.sunamiandroid.R
import com.zenlalin.sunamiandroid.flow.base.MessageCallback
import com.zenlalin.sunamiandroid.models.OfflineSupportable

private class CustomerInfoClickAction(private val view: View, private val fragment: MainCustomerInfoFragment) : () -> Unit {
    override fun invoke() {
        // An id not listed here matches no branch, so the click does nothing.
        when (view.id) {
            // Both casts must hold: the holder must be OfflineSupportable and the fragment a
            // MessageCallback, or a ClassCastException is thrown.
            R.id.actionBlockCustomer -> (fragment.viewModel.customerInfoHolder as OfflineSupportable)
                .invokeIfEntityExistOnServer(messageCallback = fragment as MessageCallback) { fragment.blockCustomer() }
            R.id.actionUnblockCustomer -> (fragment.viewModel.customerInfoHolder as OfflineSupportable)
                .invokeIfEntityExistOnServer(messageCallback = fragment as MessageCallback) { fragment.unblockCustomer() }

            R.id.customerBirthDate, R.id.customerFlags -> (fragment.viewModel.customerInfoHolder as OfflineSupportable)
                .invokeIfEntityExistOnServer(messageCallback = fragment as MessageCallback) { fragment.openFlagsDialog() }
            R.id.customerAvatar -> fragment.openAvatar()
            R.id.customerAddress, R.id.customerAddress11 -> fragment.openMap()
            R.id.openGallery -> fragment.openCustomerGallery()

            R.id.customerEmail -> fragment.openEmail()

            // The three phone views map to zero-based contact indexes 0, 1 and 2.
            R.id.customerPhone1 -> fragment.startCallFromContacts(0)
            R.id.customerPhone2 -> fragment.startCallFromContacts(1)
            R.id.customerPhone3 -> fragment.startCallFromContacts(2)

            R.id.callWitnessButton -> fragment.callWitness()


        }
    }
}

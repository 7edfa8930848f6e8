/*
 * Lets a contact row report a change of its primary switch to the adapter, along with the row's
 * position.
 */
package com.zenlalin.sunamiandroid.flow.main.customer_creating.customer_create_contacts

interface ContactHolderListener {
    fun onPrimaryChanged(position: Int, newValue: Boolean)
}

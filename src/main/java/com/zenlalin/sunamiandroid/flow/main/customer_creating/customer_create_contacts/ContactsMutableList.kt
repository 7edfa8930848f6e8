/*
 * Wraps a contact list by delegation and adds setPrimary. That method marks the contact at the
 * given position as primary and all others as not, and a position at or past size leaves every
 * flag unchanged.
 */
package com.zenlalin.sunamiandroid.flow.main.customer_creating.customer_create_contacts

import com.zenlalin.sunamiandroid.views.phone_input.ContactData

class ContactsMutableList(contacts: MutableList<ContactData>) :
    MutableList<ContactData> by contacts {

    fun setPrimary(position: Int) {
        if (position < size) {
            for ((i, otherContact) in withIndex()) {
                otherContact.isPrimary = i == position
            }
        }
    }
}

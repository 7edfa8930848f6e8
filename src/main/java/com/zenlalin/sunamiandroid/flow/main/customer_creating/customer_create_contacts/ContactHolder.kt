/*
 * Binds one ContactData to a PhoneInputSimple row and sets that ContactData as the view's
 * contactDataObserver. Primary-switch changes are reported to the adapter with the row's current
 * position through ContactHolderListener. Country code, name and phone changes are passed to a
 * SimplePhoneInputChangeListener.
 */
package com.zenlalin.sunamiandroid.flow.main.customer_creating.customer_create_contacts

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zenlalin.sunamiandroid.R
import com.zenlalin.sunamiandroid.views.phone_input.ContactData
import com.zenlalin.sunamiandroid.views.phone_input.PhoneInputChangeListener
import com.zenlalin.sunamiandroid.views.phone_input.PhoneInputSimple
import com.zenlalin.sunamiandroid.views.phone_input.SimplePhoneInputChangeListener

class ContactHolder (itemView: View,
    private val contactHolderListener: ContactHolderListener) : RecyclerView.ViewHolder(itemView),
    PhoneInputChangeListener {

    companion object {
        fun newInstance(
            inflater: LayoutInflater,
            parent: ViewGroup,
            contactHolderListener: ContactHolderListener
        ): ContactHolder {
            return ContactHolder(
                inflater.inflate(R.layout.item_contact_simple, parent, false),
                contactHolderListener
            )
        }
    }

    private val simpleChangeListener = SimplePhoneInputChangeListener()

    fun bindItem(contactData: ContactData) {
        // If the inflated view is not a PhoneInputSimple, binding does nothing.
        val phoneInputSimple = itemView as? PhoneInputSimple ?: return

        // The observer and listeners are detached before the new values are set and reattached
        // afterwards. This keeps the view's own updates from reaching the previously bound
        // ContactData or this holder.
        phoneInputSimple.contactDataObserver = null
        phoneInputSimple.removeAllListeners()

        phoneInputSimple.contactData = contactData
        phoneInputSimple.contactDataObserver = contactData

        phoneInputSimple.registerPhoneInputChangeListener(this)
    }

    fun bindOnlyPrimary(contactData: ContactData) {
        val phoneInputSimple = itemView as? PhoneInputSimple ?: return

        phoneInputSimple.contactDataObserver = null
        phoneInputSimple.removeAllListeners()

        // Only the primary flag is pushed into the view, so the name and phone the user typed are
        // left as they are.
        phoneInputSimple.isPrimary = contactData.isPrimary
        phoneInputSimple.contactDataObserver = contactData

        phoneInputSimple.registerPhoneInputChangeListener(this)
    }

    override fun onPrimaryChanged(isPrimary: Boolean) {
        // adapterPosition is read when the event fires, so it reflects the row's position at that
        // time, not at bind time.
        contactHolderListener.onPrimaryChanged(adapterPosition, isPrimary)
    }

    override fun onCountryCodeChanged(countryCode: String) {
        simpleChangeListener.onCountryCodeChanged(countryCode)
    }

    override fun onNameChanged(name: String) {
        simpleChangeListener.onNameChanged(name)
    }

    override fun onPhoneChanged(phone: String) {
        simpleChangeListener.onPhoneChanged(phone)
    }
}

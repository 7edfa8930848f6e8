/*
 * Holds one contact's name, phone, country code, primary flag and optional id in mutable fields.
 * It derives the full number by passing country code and phone to a formatter taken from the app's
 * dependency container. Equality looks only at phone and country code, so contacts that differ
 * only in name, flag or id compare equal.
 */
package com.zenlalin.sunamiandroid.views.phone_input

import com.zenlalin.sunamiandroid.dependency_injection.AppKodeinAwareDelegate
import com.zenlalin.sunamiandroid.phone_number.PhoneNumberFormatter
import org.kodein.di.KodeinAware
import org.kodein.di.generic.instance

data class ContactData(
    var name: String = "",
    var phone: String = "",
    var countryCode: String = "",
    var isPrimary: Boolean = false,
    var id: String? = null,
) : KodeinAware by AppKodeinAwareDelegate {

    private val phoneNumberFormatter: PhoneNumberFormatter by instance()

    fun fullNumber(): String = phoneNumberFormatter.formatPhoneNumber(countryCode, phone)

    fun numberWithoutPlus(): String = fullNumberFormatted().removePrefix("+")

    fun fullNumberFormatted(): String = phoneNumberFormatter.formatPhoneNumber(countryCode, phone)

    fun isEmpty(): Boolean = phone.isBlank()
    fun isNotEmpty(): Boolean = !isEmpty()

    fun copy(): ContactData = ContactData(name, phone, countryCode, isPrimary, id)

    // Two contacts without a phone are equal; otherwise phone and country code decide.
    override fun equals(other: Any?): Boolean =
        (other is ContactData) && ((this.isEmpty() && other.isEmpty()) ||
                ((phone == other.phone) && (countryCode == other.countryCode)))

    /**
     * All contacts with a blank phone hash to 0, which matches equals treating every such contact
     * as equal.
     */
    override fun hashCode(): Int =
        if (isEmpty()) 0 else 31 * phone.hashCode() + countryCode.hashCode()
}

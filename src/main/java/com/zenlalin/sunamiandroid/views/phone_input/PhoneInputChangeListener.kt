/*
 * Callbacks that a PhoneInput fires after each field change, carrying that field's new value.
 */
package com.zenlalin.sunamiandroid.views.phone_input

interface PhoneInputChangeListener {

    fun onNameChanged(name: String)
    fun onCountryCodeChanged(countryCode: String)
    fun onPhoneChanged(phone: String)
    fun onPrimaryChanged(isPrimary: Boolean)

}

package com.zenlalin.sunamiandroid.views.phone_input

/**
 * Implements every PhoneInputChangeListener callback as a no-op, so subclasses override only the
 * events they need.
 */
class SimplePhoneInputChangeListener : PhoneInputChangeListener {
    override fun onNameChanged(name: String) {}

    override fun onCountryCodeChanged(countryCode: String) {}

    override fun onPhoneChanged(phone: String) {}

    override fun onPrimaryChanged(isPrimary: Boolean) {}

}

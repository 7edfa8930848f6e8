/*
 * Holds one parsed phone number as country calling code, national form and E.164 form.
 */
package com.zenlalin.sunamiandroid.phone_number

data class PhoneData(val countryCode: String, val nationalNumber: String, val internationalNumber: String)

/*
 * Contract for joining a country code with a number, and for parsing full numbers into PhoneData.
 */
package com.zenlalin.sunamiandroid.phone_number

interface PhoneNumberFormatter {
    fun formatPhoneNumber(countryCode: String, phone: String): String

    fun getFullDataFromNumber(fullPhone: String): PhoneData?
}

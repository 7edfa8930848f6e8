/*
 * Wraps libphonenumber for both conversions. Each public method sends its text through
 * parseNumber, which parses with no default region, and then formats the parsed number. On any
 * exception, formatPhoneNumber falls back to plain concatenation, while getFullDataFromNumber
 * returns null.
 */
package com.zenlalin.sunamiandroid.phone_number

import android.content.Context
import com.zenlalin.sunamiandroid.utils.Logger
import io.michaelrocks.libphonenumber.android.NumberParseException
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import io.michaelrocks.libphonenumber.android.Phonenumber

class PhoneNumberFormatterImpl(context: Context) : PhoneNumberFormatter {

    private val phoneNumberUtil: PhoneNumberUtil =
        PhoneNumberUtil.createInstance(context)

    /**
     * Trims and joins the two parts before parsing, so "1" and " 2015550123" become "+12015550123"
     * in E.164. The fallback uses the untrimmed inputs.
     */
    override fun formatPhoneNumber(countryCode: String, phone: String): String {
        return try {
            val number = parseNumber("${countryCode.trim()}${phone.trim()}")
            Logger.e("PhoneNumberFormatter", number.toString())
            phoneNumberUtil.format(number, PhoneNumberUtil.PhoneNumberFormat.E164)
        } catch (e: Exception) {
            Logger.printStackTrace(e)
            "+$countryCode$phone"
        }
    }

    override fun getFullDataFromNumber(fullPhone: String): PhoneData? {
        return try {
            val number = parseNumber(fullPhone)
            // The numeric calling code as text. NATIONAL uses the region's own layout, and E164 is
            // the compact form that starts with '+'.
            val countryCode = number.countryCode.toString()
            val nationalNumber =
                phoneNumberUtil.format(number, PhoneNumberUtil.PhoneNumberFormat.NATIONAL)
            val internationalNumber =
                phoneNumberUtil.format(number, PhoneNumberUtil.PhoneNumberFormat.E164)
            PhoneData(countryCode, nationalNumber, internationalNumber)
        } catch (e: Exception) {
            Logger.printStackTrace(e)
            null
        }
    }

    @Throws(NumberParseException::class)
    private fun parseNumber(phone: String): Phonenumber.PhoneNumber {
        // With an empty region, parse can only take the country code from a leading '+', so one is
        // added when it is missing.
        val fullNumber = if (phone.startsWith('+')) phone else "+$phone"
        return phoneNumberUtil.parse(fullNumber, "")
    }
}

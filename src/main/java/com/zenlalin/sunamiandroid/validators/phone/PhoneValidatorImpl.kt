/*
 * Checks phone numbers with libphonenumber and returns a ValidationResultImpl whose validity is
 * whether the error text is empty. Every public validate goes through check. The list form checks
 * each entry with no region and tags it with its index.
 */
package com.zenlalin.sunamiandroid.validators.phone

import android.content.Context
import com.zenlalin.sunamiandroid.R
import com.zenlalin.sunamiandroid.validators.MultipleValidationResult
import com.zenlalin.sunamiandroid.validators.MultipleValidationResultImpl
import com.zenlalin.sunamiandroid.validators.ValidationResult
import com.zenlalin.sunamiandroid.validators.ValidationResultImpl
import io.michaelrocks.libphonenumber.android.NumberParseException
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil

/**
 * Accepts only numbers that libphonenumber knows as valid. Without a country region the number
 * must be a full one starting with "+" and its country code, e.g. "+255712345678".
 */
class PhoneValidatorImpl private constructor(
    private val phoneNumberUtil: PhoneNumberUtil,
    private val emptyErrorMessage: String,
    private val invalidErrorMessage: String
) : PhoneValidator {

    /**
     * When true, a null or blank number passes with an empty error.
     */
    override var canBeEmpty: Boolean = false

    override fun validate(value: String?, position: Int): ValidationResult = check(value, "", position)

    override fun validate(phone: String, countryRegion: String, position: Int): ValidationResult =
        check(phone, countryRegion, position)

    /**
     * Entries are checked without a region, so each must carry its own "+" prefix.
     */
    override fun validate(values: List<String?>): MultipleValidationResult =
        MultipleValidationResultImpl.createFromAnotherResults(values.mapIndexed { index, phone -> validate(phone, index) })

    private fun check(phone: String?, countryRegion: String, position: Int): ValidationResult {
        val error = when {
            // Blank counts as empty, so a number made only of spaces is reported as empty, not
            // invalid.
            phone.isNullOrBlank() -> if (canBeEmpty) "" else emptyErrorMessage
            isValidNumber(phone, countryRegion) -> ""
            else -> invalidErrorMessage
        }
        // An empty error text means valid, so the message alone decides the result.
        return ValidationResultImpl(error.isEmpty(), error, position)
    }

    // countryRegion is an ISO code such as "TZ"; it is only needed when the number has no "+".
    private fun isValidNumber(phone: String, countryRegion: String): Boolean = try {
        // The region is upper-cased, so "tz" works like "TZ"; input that can't be parsed gives
        // false instead of an exception.
        phoneNumberUtil.isValidNumber(phoneNumberUtil.parse(phone, countryRegion.uppercase()))
    } catch (e: NumberParseException) {
        false
    }

    companion object {
        fun getDefaultValidator(context: Context) = PhoneValidatorImpl(
            PhoneNumberUtil.createInstance(context),
            context.getString(R.string.phone_is_empty),
            context.getString(R.string.phone_invalid_error)
        )
    }
}

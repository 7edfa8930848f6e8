/*
 * Builds an email validator from two resource strings, while BaseStringValidator does the checking
 * with the platform email pattern as an extra regex.
 */
package com.zenlalin.sunamiandroid.validators.email

import android.content.Context
import android.util.Patterns
import com.zenlalin.sunamiandroid.R
import com.zenlalin.sunamiandroid.validators.BaseStringValidator

/**
 * Requires a value shaped like an email address.
 */
class EmailValidator private constructor(
        emptyErrorMessage: String,
        invalidErrorMessage: String
) : BaseStringValidator(
        emptyErrorMessage = emptyErrorMessage,
        minLengthErrorMessage = invalidErrorMessage,
        maxLengthErrorMessage = invalidErrorMessage,
        additionalRegexes = listOf(Patterns.EMAIL_ADDRESS.toRegex() to invalidErrorMessage)
) {

    companion object {
        /**
         * One invalid message serves for the length errors and the pattern error, so any malformed
         * address shows the same text.
         */
        fun getDefaultValidator(context: Context) = EmailValidator(
                context.getString(R.string.email_is_empty),
                context.getString(R.string.email_invalid_error)
        )
    }
}

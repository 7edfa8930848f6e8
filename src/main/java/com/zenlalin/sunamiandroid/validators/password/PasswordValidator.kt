/*
 * Builds password validators on BaseStringValidator that check for emptiness, a minimum and a
 * maximum length, and a list of regex rules. Each rule is paired with the message to report when
 * it fails. Four lookahead patterns supply the default rules: a digit, a lowercase letter, an
 * uppercase letter and one of a fixed set of special characters. Builder reads lengths and
 * messages from resources through the application context. build() reconciles the two lengths and
 * fills in missing length messages before calling the private constructor.
 */
package com.zenlalin.sunamiandroid.validators.password

import android.content.Context
import androidx.annotation.StringRes
import com.zenlalin.sunamiandroid.R
import com.zenlalin.sunamiandroid.validators.BaseStringValidator
import java.util.regex.Pattern

open class PasswordValidator private constructor(
        emptyErrorMessage: String,
        minLengthErrorMessage: String,
        maxLengthErrorMessage: String,
        passwordMinLength: Int = 0,
        passwordMaxLength: Int = Int.MAX_VALUE,
        additionalRegexes: List<Pair<Regex, String>> = listOf()
) : BaseStringValidator(
        emptyErrorMessage = emptyErrorMessage,
        minLengthErrorMessage = minLengthErrorMessage,
        maxLengthErrorMessage = maxLengthErrorMessage,
        minLength = passwordMinLength,
        maxLength = passwordMaxLength,
        additionalRegexes = additionalRegexes
) {
    companion object {
        /**
         * Each lookahead (?=.*[...]) succeeds when at least one character of its class appears
         * anywhere, and .+ then requires a non-empty string. For example, "abc1" matches
         * ONE_DIGIT_PATTERN and "abc" does not.
         */
        val ONE_DIGIT_PATTERN: Pattern = Pattern.compile("^(?=.*[0-9]).+$")
        val LOWER_CASE_PATTERN: Pattern = Pattern.compile("^(?=.*[a-z]).+$")
        val UPPER_CASE_PATTER: Pattern = Pattern.compile("(?=.*[A-Z]).+$")
        val SPECIAL_CHARACTER_PATTERN: Pattern = Pattern.compile("^(?=.*[@#$%^&+=]).+$")

        /**
         * Runs the block with a fresh builder as receiver, so it can set properties directly, then
         * builds.
         */
        inline fun build(context: Context, block: Builder.() -> Unit): PasswordValidator {
            return PasswordValidator.builder(context).apply(block).build()
        }

        fun builder(context: Context) = Builder(context)

        /**
         * Uses all defaults: the resource lengths and messages plus the four default rules.
         */
        fun getDefaultValidator(context: Context) = builder(context)
                .build()
    }

    /**
     * The constructor is internal, so code outside this module gets a builder through builder(),
     * build or getDefaultValidator.
     */
    class Builder internal constructor(aContext: Context) {
        private val context = aContext.applicationContext
        var emptyErrorMessage: String = context.getString(R.string.password_is_empty)
        var minLengthErrorMessage: String? = null
        var maxLengthErrorMessage: String? = null

        /**
         * Both defaults come from integer resources, and the setters below accept only positive
         * values; for example, passwordMinLength(0) keeps the resource minimum.
         */
        var passwordMinLength = context.resources.getInteger(R.integer.min_password_length)
        var passwordMaxLength = context.resources.getInteger(R.integer.max_password_length)
        /**
         * Each builder converts the four patterns to Kotlin Regex and pairs each one with its
         * resource message, in this order.
         */
        var additionalRegexes: List<Pair<Regex, String>> = listOf(
                ONE_DIGIT_PATTERN.toRegex() to context.getString(R.string.password_one_digit_error),
                LOWER_CASE_PATTERN.toRegex() to context.getString(R.string.password_lower_case_letter_error),
                UPPER_CASE_PATTER.toRegex() to context.getString(R.string.password_upper_case_letter_error),
                SPECIAL_CHARACTER_PATTERN.toRegex() to context.getString(R.string.password_special_character_error)
        )

        fun emptyErrorMessage(message: String?) = apply { this.emptyErrorMessage = message ?: "" }
        fun emptyErrorMessage(@StringRes id: Int) = apply {
            this.emptyErrorMessage = context.getString(id)
        }

        fun minLengthErrorMessage(message: String?) = apply { this.minLengthErrorMessage = message ?: "" }
        fun minLengthErrorMessage(@StringRes id: Int) = apply {
            this.minLengthErrorMessage = context.getString(id)
        }

        fun maxLengthErrorMessage(message: String?) = apply { this.maxLengthErrorMessage = message ?: "" }
        fun maxLengthErrorMessage(@StringRes id: Int) = apply {
            this.maxLengthErrorMessage = context.getString(id)
        }

        fun passwordMinLength(length: Int) = apply {
            if (length > 0) this.passwordMinLength = length
        }

        fun passwordMaxLength(length: Int) = apply {
            if (length > 0) this.passwordMaxLength = length
        }

        /**
         * Replaces the whole list, defaults included, rather than adding to it. asList wraps the
         * vararg array.
         */
        fun additionalRegexes(vararg regexToString: Pair<Regex, String>) = apply {
            this.additionalRegexes = regexToString.asList()
        }

        /**
         * Also replaces the list; the given list is stored as passed.
         */
        fun additionalRegexes(regexToStrings: List<Pair<Regex, String>>) = apply {
            this.additionalRegexes = regexToStrings
        }

        fun build() : PasswordValidator {
            // Raises the maximum to at least the minimum; for example, min 8 and max 6 give max 8.
            // This runs before formatting, so the max-length message shows the adjusted number.
            this.passwordMaxLength = Math.max(passwordMinLength, passwordMaxLength)
            if (this.minLengthErrorMessage == null) {
                // This message is formatted with the actual minimum length, while the name
                // validator formats its minimum-length message with 0.
                this.minLengthErrorMessage = String.format(
                        context.getString(R.string.password_min_length_error),
                        passwordMinLength
                )
            }
            if (this.maxLengthErrorMessage == null) {
                this.maxLengthErrorMessage = String.format(
                        context.getString(R.string.password_max_length_error),
                        passwordMaxLength
                )
            }

            // Lengths and rules are passed on unchanged apart from the adjustment above.
            return PasswordValidator(
                    emptyErrorMessage = emptyErrorMessage,
                    minLengthErrorMessage = minLengthErrorMessage ?: "",
                    maxLengthErrorMessage = maxLengthErrorMessage ?: "",
                    passwordMinLength = passwordMinLength,
                    passwordMaxLength = passwordMaxLength,
                    additionalRegexes = additionalRegexes
            )
        }
    }
}

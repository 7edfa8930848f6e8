/*
 * Checks strings for emptiness, a length range and an ordered list of regex rules, and returns the
 * message of the first check that fails; an empty message means the value is valid. The
 * single-value validate builds one result tagged with the given position. The list overload runs
 * it on each element, using the element's index as the position, and then combines the results.
 */
package com.zenlalin.sunamiandroid.validators

import com.zenlalin.sunamiandroid.utils.createReadableList

abstract class BaseStringValidator(
    private val emptyErrorMessage: String,
    private val minLengthErrorMessage: String,
    private val maxLengthErrorMessage: String,
    private val minLength: Int = MIN_LENGTH,
    private val maxLength: Int = MAX_LENGTH,
    private val additionalRegexes: List<Pair<Regex, String>> = emptyList()
) : StringValidator {

    override var canBeEmpty: Boolean = false

    override fun validate(value: String?, position: Int): ValidationResult {
        val errorMessage = when {
            // Null and empty values are handled first, so the length checks below can treat value
            // as non-null; with canBeEmpty set, an empty value passes without any length or regex
            // check, even when minLength is above zero.
            value.isNullOrEmpty() -> if (canBeEmpty) "" else emptyErrorMessage
            value.length < minLength -> minLengthErrorMessage
            value.length > maxLength -> maxLengthErrorMessage
            else -> checkAdditionalRegexes(value)
        }

        return ValidationResultImpl(
            errorMessage.isEmpty(),
            errorMessage,
            position
        )
    }

    override fun validate(values: List<String?>): MultipleValidationResult {
        val results = values.mapIndexed { index, stringValue ->
            validate(stringValue, position = index)
        }
        return MultipleValidationResultImpl(
            results.all { it.isValid },
            createReadableList(results.mapNotNull { it.errorMessage }),
            validationResults = results
        )
    }

    // Returns the message of the first regex the value doesn't match, or "" if all match
    private fun checkAdditionalRegexes(password: String): String {
        return additionalRegexes.firstOrNull { !password.matches(it.first) }?.second ?: ""
    }

    companion object {
        const val MIN_LENGTH = 0
        const val MAX_LENGTH = Int.MAX_VALUE
    }
}

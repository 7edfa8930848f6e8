/*
 * Summary result that keeps the individual results it was built from. The companion builders mark
 * it valid only when every input result is valid.
 */
package com.zenlalin.sunamiandroid.validators

import com.zenlalin.sunamiandroid.utils.createReadableList

class MultipleValidationResultImpl(
    override var isValid: Boolean,
    override var errorMessage: String? = null,
    override var position: Int = 0,
    override var validationResults: List<ValidationResult> = emptyList()
) : ValidationResultImpl(isValid, errorMessage, position), MultipleValidationResult {
    companion object {
        fun createFromAnotherResults(
            validationResults: List<ValidationResult>
        ): MultipleValidationResultImpl {
            return MultipleValidationResultImpl(
                validationResults.all { it.isValid },
                createReadableList(validationResults.mapNotNull { it.errorMessage }),
                validationResults = validationResults
            )
        }

        fun createFromAnotherResults(
            vararg validationResults: ValidationResult
        ): MultipleValidationResultImpl {
            // The vararg form copies the arguments into a list and delegates to the list builder.
            return createFromAnotherResults(validationResults.toList())
        }
    }
}

/*
 * Checks that a nullable Boolean selection is true, and otherwise reports one configurable error
 * message. A single value passes when it is true or when canBeEmpty is set. A list passes when any
 * non-null entry is true, and canBeEmpty is ignored there. The Builder sets that message from a
 * string or a string resource before build creates the validator.
 */
package com.zenlalin.sunamiandroid.validators.primary

import android.content.Context
import androidx.annotation.StringRes
import com.zenlalin.sunamiandroid.R
import com.zenlalin.sunamiandroid.validators.MultipleValidationResult
import com.zenlalin.sunamiandroid.validators.MultipleValidationResultImpl
import com.zenlalin.sunamiandroid.validators.ValidationResult
import com.zenlalin.sunamiandroid.validators.ValidationResultImpl

class PrimaryValidatorImpl(
    private val notSelectedError: String,
) : PrimaryValidator {

    override var canBeEmpty: Boolean = false

    override fun validate(value: Boolean?, position: Int): ValidationResult {
        val error = when {
            canBeEmpty || value == true -> ""
            else -> notSelectedError
        }
        // Validity comes from the error being empty, so an empty notSelectedError, which
        // notSelectedError(null) sets, makes every value pass.
        return ValidationResultImpl(error.isEmpty(), error, position)
    }

    override fun validate(values: List<Boolean?>): MultipleValidationResult {
        // Null entries are dropped, so an empty or all-null list fails; for example, [null, false]
        // fails and [null, true] passes.
        val isValid = values.filterNotNull().any { it }
        val error = when {
            isValid -> ""
            else -> notSelectedError
        }

        return MultipleValidationResultImpl(isValid, error)
    }

    class Builder constructor(
        aContext: Context
    ) {
        private val context: Context = aContext.applicationContext

        /**
         * Error for not selected items.
         */
        var notSelectedError: String = context.getString(R.string.primary_not_selected_error)

        fun notSelectedError(notSelectedError: String?) =
            apply { this.notSelectedError = notSelectedError ?: "" }

        fun notSelectedError(@StringRes notSelectedError: Int) =
            apply { this.notSelectedError = context.getString(notSelectedError) }

        fun build() = PrimaryValidatorImpl(notSelectedError = notSelectedError)
    }

    companion object {

        /**
         * Runs block on a new Builder to override the default message, then builds the validator.
         */
        inline fun build(context: Context, block: (Builder.() -> Unit)): PrimaryValidatorImpl =
            Builder(context).apply(block).build()

        fun builder(context: Context) = Builder(context)

        fun getDefaultValidator(context: Context) = builder(context).build()
    }
}

/*
 * Builds string validators for name-like fields (first name, last name, country, occupation) on
 * top of BaseStringValidator. The kinds of field differ only in their error messages. Callers get
 * one from a named factory, from the block-based build, or from a Builder whose properties or
 * chained setters are set before build(). Builder reads its defaults from resources, and build()
 * clamps the length and fills in any missing length messages before it constructs the validator.
 */
package com.zenlalin.sunamiandroid.validators.name

import android.content.Context
import androidx.annotation.StringRes
import com.zenlalin.sunamiandroid.R
import com.zenlalin.sunamiandroid.validators.BaseStringValidator

/**
 * The constructor is private, so instances come only from Builder.build(). No minimum length is
 * passed, so BaseStringValidator's own default for it applies.
 */
class NameValidator private constructor(
        emptyErrorMessage: String,
        minLengthErrorMessage: String,
        maxLengthErrorMessage: String,
        maxLength: Int = Int.MAX_VALUE
) : BaseStringValidator(
        emptyErrorMessage = emptyErrorMessage,
        minLengthErrorMessage = minLengthErrorMessage,
        maxLengthErrorMessage = maxLengthErrorMessage,
        maxLength = maxLength
) {
    companion object {
        /**
         * Runs the block with a fresh builder as receiver, so the block can assign the public
         * properties directly, then builds.
         */
        inline fun build(context: Context, block: Builder.() -> Unit): NameValidator {
            return NameValidator.builder(context).apply(block).build()
        }

        fun builder(context: Context) = Builder(context)

        /**
         * Uses every Builder default: the first-name messages and the max_name_length resource.
         */
        fun getFirstNameValidator(context: Context): NameValidator {
            return NameValidator.builder(context).build()
        }

        fun getLastNameValidator(context: Context): NameValidator {
            // The messages are formatted inside apply, so maxLength is still the resource value
            // here. Because they are non-null, build() keeps them instead of the first-name
            // fallbacks. The minimum-length message is formatted with 0.
            return Builder(context).apply {
                minLengthErrorMessage = String.format(context.getString(R.string.last_name_min_length_error), 0)
                maxLengthErrorMessage = String.format(context.getString(R.string.last_name_max_length_error), maxLength)
                emptyErrorMessage = context.getString(R.string.last_name_is_empty)
            }.build()
        }

        fun getCountryValidator(context: Context): NameValidator {
            // Same steps as the last-name factory, with country strings.
            return Builder(context).apply {
                minLengthErrorMessage = String.format(context.getString(R.string.country_min_length_error), 0)
                maxLengthErrorMessage = String.format(context.getString(R.string.country_max_length_error), maxLength)
                emptyErrorMessage = context.getString(R.string.country_is_empty)
            }.build()
        }

        fun getOccupationValidator(context: Context): NameValidator {
            // Same steps again, with occupation strings.
            return Builder(context).apply {
                minLengthErrorMessage = String.format(context.getString(R.string.occupation_min_length_error), 0)
                maxLengthErrorMessage = String.format(context.getString(R.string.occupation_max_length_error), maxLength)
                emptyErrorMessage = context.getString(R.string.occupation_is_empty)
            }.build()
        }
    }

    class Builder(aContext: Context) {
        /**
         * Only the application context is kept, so a builder made from an Activity does not hold
         * that Activity.
         */
        val context: Context = aContext.applicationContext
        var emptyErrorMessage: String = context.getString(R.string.first_name_is_empty)
        var maxLength = context.resources.getInteger(R.integer.max_name_length)

        /**
         * Left null so that build() fills in the first-name messages formatted with the final
         * lengths; the named factories format theirs up front.
         */
        var minLengthErrorMessage: String? = null
        var maxLengthErrorMessage: String? = null

        /**
         * A null message is stored as an empty string. Each setter returns the builder, so calls
         * can be chained.
         */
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

        /**
         * Zero or negative lengths are ignored; for example, maxLength(-5) keeps the previous
         * value.
         */
        fun maxLength(length: Int) = apply {
            if (length > 0) this.maxLength = length
        }

        fun build(): NameValidator {
            // The public property can be assigned directly, bypassing the setter, so it is clamped
            // here: -3 becomes 0. This runs before the max-length message is formatted, so the
            // message shows the clamped number.
            this.maxLength = Math.max(0, maxLength)
            // Fall back to formatted first-name messages when none were set
            if (this.minLengthErrorMessage == null) {
                this.minLengthErrorMessage = String.format(
                        context.getString(R.string.first_name_min_length_error),
                        0
                )
            }
            if (this.maxLengthErrorMessage == null) {
                this.maxLengthErrorMessage = String.format(
                        context.getString(R.string.first_name_max_length_error),
                        maxLength
                )
            }
            // Both messages are non-null after the steps above; the ?: fallbacks only satisfy the
            // parameter types.
            return NameValidator(
                    emptyErrorMessage = emptyErrorMessage,
                    minLengthErrorMessage = minLengthErrorMessage ?: "",
                    maxLengthErrorMessage = maxLengthErrorMessage ?: "",
                    maxLength = this.maxLength
            )
        }
    }
}

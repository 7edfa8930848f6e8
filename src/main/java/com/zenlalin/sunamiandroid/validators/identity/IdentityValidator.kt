package com.zenlalin.sunamiandroid.validators.identity

import android.content.Context
import androidx.annotation.StringRes

import com.zenlalin.sunamiandroid.R
import com.zenlalin.sunamiandroid.validators.BaseStringValidator

class IdentityValidator private constructor(
        emptyErrorMessage: String,
        minLengthErrorMessage: String,
        maxLengthErrorMessage: String
) : BaseStringValidator(emptyErrorMessage, minLengthErrorMessage, maxLengthErrorMessage) {

    companion object {

        /**
         * Applies the block to a fresh Builder, so any property not set keeps its resource
         * default.
         */
        fun build(context: Context, block: Builder.() -> Unit): IdentityValidator =
                Builder(context)
                        .apply(block)
                        .build()

        fun getDefaultValidator(context: Context) = builder(context).build()

        fun builder(context: Context) = Builder(context)
    }

    class Builder(aContext: Context) {

        /**
         * Holds the application context so the builder does not keep an Activity alive.
         */
        private val context = aContext.applicationContext

        /**
         * Empty error message. Means that string is empty.
         */
        var emptyErrorMessage: String
                = context.getString(R.string.identity_is_empty)

        /**
         * Min length error message. Means that string length is less then required length.
         */
        var minLengthErrorMessage: String? = null

        /**
         * Max length error message. Means that string length is greater then required length.
         */
        var maxLengthErrorMessage: String? = null

        fun emptyErrorMessage(message: String?) = apply {
            // A null message becomes an empty string rather than falling back to the resource
            // default.
            emptyErrorMessage = message ?: ""
        }

        fun emptyErrorMessage(@StringRes id: Int) = apply {
            emptyErrorMessage = context.getString(id)
        }


        fun build(): IdentityValidator {

            // Reached when no message was set; the format fills in 0 as the minimum length.
            if (minLengthErrorMessage == null) {
                minLengthErrorMessage = String.format(context.getString(R.string.identity_min_length_error), 0)
            }

            if (maxLengthErrorMessage == null) {
                // Int.MAX_VALUE stands in for the maximum length, since no limit is configured
                // here.
                maxLengthErrorMessage = String.format(context.getString(R.string.identity_max_length_error), Int.MAX_VALUE)
            }


            return IdentityValidator(
                    emptyErrorMessage,
                    minLengthErrorMessage ?: "",
                    maxLengthErrorMessage ?: "")
        }

    }


}

package com.zenlalin.sunamiandroid.validators

/**
 * The outcome of checking one value; position is the value's index when a list was checked.
 */
open class ValidationResultImpl(
    override var isValid: Boolean,
    override var errorMessage: String? = null,
    override var position: Int = 0
) : ValidationResult

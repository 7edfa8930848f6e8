package com.zenlalin.sunamiandroid.validators

/**
 * Pair of a value and a validator, used to validate the given values.
 **/
interface ValidationPair {
    /**
     * Implementations return a single result, even when several values were checked.
     */
    fun validate(): ValidationResult
}

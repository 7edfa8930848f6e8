package com.zenlalin.sunamiandroid.validators

/**
 * Interface used to create validators. Example: see [BaseStringValidator].
 * Usage:
 * val validator : Validator<Type>
 * val testedValue : Type
 * val isTheTestedValueValid = validator.validate(testedValue).isValid
 **/
interface Validator<Type> {
    /**
     * When true, an empty value is accepted instead of reported.
     */
    var canBeEmpty: Boolean
    fun validate(value: Type, position: Int = 0): ValidationResult
    fun validate(values: List<Type>): MultipleValidationResult
}

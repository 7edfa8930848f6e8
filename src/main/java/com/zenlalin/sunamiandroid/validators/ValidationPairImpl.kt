package com.zenlalin.sunamiandroid.validators

/**
 * Pair of a value ready to be validated with its validator.
 * @see [validateWith]
 **/
class ValidationPairImpl<Type>(
    private val value: Type,
    private val validator: Validator<Type>
) : ValidationPair {
    override fun validate(): ValidationResult {
        // Uses the default position of 0.
        return validator.validate(value)
    }
}

/**
 * Convenient extension to have a more kotlin-ish syntax.
 * Usage: "value".validateWith(anotherValidator)
 **/
infix fun <Type> Type.validateWith(validator: Validator<Type>): ValidationPair {
    return ValidationPairImpl(this, validator)
}

package com.zenlalin.sunamiandroid.validators

/**
 * Pair of values ready to be validated with their validator
 * @see [validateListWith]
 **/
class ValidationListPair<Type>(
    private val values: List<Type>,
    private val validator: Validator<Type>
) : ValidationPair {
    override fun validate(): ValidationResult {
        // Goes through the list overload, so positions are the list indices.
        return validator.validate(values)
    }
}

/**
 * Convenient extension to have a more kotlin-ish syntax.
 * @see [ValidationListPair]
 **/
fun <Type> List<Type>.validateListWith(
    validator: Validator<Type>
): ValidationPair = ValidationListPair(this, validator)

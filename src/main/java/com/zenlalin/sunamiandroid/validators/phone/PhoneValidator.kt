/*
 * Extends StringValidator with a check that also takes a country region, with the position
 * defaulting to 0.
 */
package com.zenlalin.sunamiandroid.validators.phone

import com.zenlalin.sunamiandroid.validators.StringValidator
import com.zenlalin.sunamiandroid.validators.ValidationResult

interface PhoneValidator : StringValidator {

    fun validate(phone: String, countryRegion: String, position: Int = 0): ValidationResult
}

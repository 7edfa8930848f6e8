/*
 * Specializes the generic Validator for nullable Boolean values and adds no members of its own.
 */
package com.zenlalin.sunamiandroid.validators.primary

import com.zenlalin.sunamiandroid.validators.Validator

interface PrimaryValidator : Validator<Boolean?> {
}

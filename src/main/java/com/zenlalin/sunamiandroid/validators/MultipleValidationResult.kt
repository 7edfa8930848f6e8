/*
 * Result that also carries the individual results it summarizes.
 */
package com.zenlalin.sunamiandroid.validators

interface MultipleValidationResult: ValidationResult {
    var validationResults: List<ValidationResult>
}

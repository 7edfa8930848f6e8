/*
 * Outcome of one check: a pass flag, a message and the item's index.
 */
package com.zenlalin.sunamiandroid.validators

interface ValidationResult {
    var isValid: Boolean
    var errorMessage: String?
    var position: Int
}

/*
 * Validator for nullable strings, so null inputs reach the checks.
 */
package com.zenlalin.sunamiandroid.validators

interface StringValidator : Validator<String?>

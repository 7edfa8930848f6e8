/*
 * Checks contact entries with a tagged name checker and a phone checker, both fetched lazily
 * through Kodein, and merges the two outcomes into one result. With canBeEmpty true, an empty
 * non-primary entry passes without either check. List validation passes each entry's index as its
 * position and combines the per-entry results.
 */
package com.zenlalin.sunamiandroid.validators.contact_data

import com.zenlalin.sunamiandroid.dependency_injection.AppKodeinAwareDelegate
import com.zenlalin.sunamiandroid.utils.createReadableList
import com.zenlalin.sunamiandroid.utils.toStringOrEmpty
import com.zenlalin.sunamiandroid.validators.MultipleValidationResult
import com.zenlalin.sunamiandroid.validators.MultipleValidationResultImpl
import com.zenlalin.sunamiandroid.validators.StringValidator
import com.zenlalin.sunamiandroid.validators.ValidationResult
import com.zenlalin.sunamiandroid.validators.ValidationResultImpl
import com.zenlalin.sunamiandroid.validators.phone.PhoneValidator
import com.zenlalin.sunamiandroid.views.phone_input.ContactData

import org.kodein.di.KodeinAware
import org.kodein.di.generic.instance

class ContactDataValidatorImpl : ContactDataValidator,
        KodeinAware by AppKodeinAwareDelegate {

    private val phoneValidator: PhoneValidator by instance()

    private val phoneNameValidator: StringValidator by instance(tag = "phone_name_validator")

    /**
     * Defaults to true, so empty non-primary entries are accepted unless a caller turns this off.
     */
    override var canBeEmpty = true

    override fun validate(value: ContactData, position: Int): ValidationResult {
        // An empty, non-primary contact is accepted when empty input is allowed
        if (canBeEmpty && (value == null || value.isEmpty()) && (value == null || !value.isPrimary)) {
            return ValidationResultImpl(true, "")
        }

        val phoneNameResult = phoneNameValidator.validate(value?.name, position)
        val result = phoneValidator.validate(value?.fullNumber(), position).also {
            if (!it.isValid) {
                // Adds the contact's name to a failed phone result's message, so the combined text
                // shows which entry failed.
                it.errorMessage += " for ${value?.name.toStringOrEmpty()}"
            }
        }

        // The name result comes first, so its message leads in the combined error text.
        val results = listOf(phoneNameResult, result)

        // Valid only when both checks pass, and the message lists every non-null error.
        return MultipleValidationResultImpl(
                isValid = results.all { it.isValid },
                errorMessage = createReadableList(results.mapNotNull { it.errorMessage }),
                position = position,
                validationResults = results
        )
    }

    override fun validate(values: List<ContactData>): MultipleValidationResult {
        // The list index becomes the position, which ties each result back to its entry.
        val validateResults = values.mapIndexed { index, item ->
            validate(item, index)
        }.toMutableList()
        return MultipleValidationResultImpl.createFromAnotherResults(validateResults)
    }

}

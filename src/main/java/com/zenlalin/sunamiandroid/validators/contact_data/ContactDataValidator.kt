/*
 * Declares the validator contract for contact data on top of the generic Validator.
 */
package com.zenlalin.sunamiandroid.validators.contact_data

import com.zenlalin.sunamiandroid.validators.Validator
import com.zenlalin.sunamiandroid.views.phone_input.ContactData

interface ContactDataValidator : Validator<ContactData>

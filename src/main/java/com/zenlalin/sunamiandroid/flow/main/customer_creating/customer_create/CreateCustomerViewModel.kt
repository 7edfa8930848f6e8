/*
 * Checks the first name, last name and full phone number of the new-customer form with injected
 * validators, and only when all pass copies the values into the shared CustomerInfoHolder and sets
 * customerValidatedLiveData to true. The holder is read through FutureCustomerHolderDelegate, so
 * the data written here sits in the delegate's holder. The two string validators are told apart by
 * their Kodein tags, and the phone validator is bound by type.
 */
package com.zenlalin.sunamiandroid.flow.main.customer_creating.customer_create

import com.zenlalin.sunamiandroid.R
import com.zenlalin.sunamiandroid.getStringApp
import com.zenlalin.sunamiandroid.flow.base.customer.BaseCustomerViewModel
import com.zenlalin.sunamiandroid.flow.base.customer.CustomerHolder
import com.zenlalin.sunamiandroid.flow.base.customer.FutureCustomerHolderDelegate
import com.zenlalin.sunamiandroid.session.customer.CustomerInfoHolder
import com.zenlalin.sunamiandroid.utils.ContactDataUtil
import com.zenlalin.sunamiandroid.utils.toStringOrNullIfEmpty
import com.zenlalin.sunamiandroid.validators.StringValidator
import com.zenlalin.sunamiandroid.validators.phone.PhoneValidator
import com.zenlalin.sunamiandroid.validators.validateWith
import com.zenlalin.sunamiandroid.views.phone_input.ContactData
import org.kodein.di.generic.instance

class CreateCustomerViewModel : BaseCustomerViewModel(), CustomerHolder {

    private companion object {
        private val PHONE_NAME = getStringApp(R.string.phone_main)
    }

    private val customerHolderDelegate = FutureCustomerHolderDelegate()

    private val firstNameValidator: StringValidator
            by instance<StringValidator>("first_name_validator")
    private val lastNameValidator: StringValidator
            by instance<StringValidator>("last_name_validator")
    private val phoneValidator: PhoneValidator by instance<PhoneValidator>()

    fun processCustomer(
        firstName: String,
        lastName: String,
        countryCode: String,
        phone: String,
        note: String
    ) {
        // The phone is validated with a leading plus and the country code joined on, so country
        // code "44" and phone "7000" are checked as "+447000", while the contact keeps them as
        // separate fields.
        if (
            validate(
                firstName validateWith firstNameValidator,
                lastName validateWith lastNameValidator,
                "+$countryCode$phone" validateWith phoneValidator
            )
        ) {
            val customer = customerInfoHolder

            customer.firstName = firstName
            customer.lastName = lastName
            customer.firstNote = note.toStringOrNullIfEmpty()

            // The first contact always holds the main phone number
            if (customer.contacts.isNullOrEmpty()) {
                customer.contacts = ArrayList()
                customer.contacts?.add(0, ContactData(PHONE_NAME, phone, countryCode, true))
                customer.contacts?.addAll(ContactDataUtil.getAdditionalContactsList())
            } else {
                // The list is non-null here because the isNullOrEmpty check above was false.
                customer.contacts!![0] = ContactData(PHONE_NAME, phone, countryCode, true)
            }

            // Observers are told only about success; when validation fails, nothing is posted
            // here.
            customerValidatedLiveData.value = true
        }
    }

    /**
     * Every read goes through the delegate, so the view model holds no separate copy of the
     * customer.
     */
    override val customerInfoHolder: CustomerInfoHolder
        get() = customerHolderDelegate.customerInfoHolder
}

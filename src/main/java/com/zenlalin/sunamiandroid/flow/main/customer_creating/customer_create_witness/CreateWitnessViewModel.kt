/*
 * Validates and stores the witness part of a customer being created. Fields are written only when
 * the phone is blank or the full international number passes PhoneValidator. After that,
 * customerValidatedLiveData becomes true for observers. Identity and names are stored as given,
 * with no checks here.
 */
package com.zenlalin.sunamiandroid.flow.main.customer_creating.customer_create_witness

import com.zenlalin.sunamiandroid.flow.base.customer.BaseCustomerViewModel
import com.zenlalin.sunamiandroid.flow.base.customer.CustomerHolder
import com.zenlalin.sunamiandroid.flow.base.customer.FutureCustomerHolderDelegate
import com.zenlalin.sunamiandroid.session.customer.CustomerInfoHolder
import com.zenlalin.sunamiandroid.validators.phone.PhoneValidator
import com.zenlalin.sunamiandroid.validators.validateWith
import org.kodein.di.generic.instance

class CreateWitnessViewModel : BaseCustomerViewModel(), CustomerHolder {
    /**
     * Gives access to the holder for the customer being built, which is shared with the other
     * creation screens.
     */
    private val customerHolderDelegate = FutureCustomerHolderDelegate()

    override val customerInfoHolder: CustomerInfoHolder
        get() = customerHolderDelegate.customerInfoHolder

    private val phoneValidator: PhoneValidator by instance()

    fun processCustomer(identity: String, firstName: String, lastName: String, countryCode: String, phone: String) {
        // A blank phone makes the witness phone optional. Otherwise, for example, country code 255
        // and phone 712345678 are checked as +255712345678.
        if(phone.isBlank() || validate(
                "+$countryCode$phone" validateWith phoneValidator
            )
        ) {
            customerInfoHolder.witnessIdentity = identity
            customerInfoHolder.witnessFirstName = firstName
            customerInfoHolder.witnessLastName = lastName
            customerInfoHolder.witnessCountryCode = countryCode
            // The number is stored without its country code, which is kept separately in
            // witnessCountryCode.
            customerInfoHolder.witnessPhone = phone
            customerValidatedLiveData.value = true
        }
    }
}

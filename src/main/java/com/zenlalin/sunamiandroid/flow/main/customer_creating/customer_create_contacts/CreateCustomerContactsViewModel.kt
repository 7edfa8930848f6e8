/*
 * Collects the identity, occupation, gender, email and additional contacts of a customer being
 * created, validates them, checks for existing matches and then creates the customer.
 * processCustomer writes the valid input into customerInfoHolder, then checkCustomer queries
 * customerProvider. Only an empty check result goes on to createCustomer. Outcomes reach the
 * screen through checkCustomerLiveData (matches found) or customerIdLiveData (created).
 */
package com.zenlalin.sunamiandroid.flow.main.customer_creating.customer_create_contacts

import androidx.lifecycle.MutableLiveData
import com.zenlalin.sunamiandroid.enums.Gender
import com.zenlalin.sunamiandroid.flow.base.customer.BaseCustomerViewModel
import com.zenlalin.sunamiandroid.flow.base.customer.CurrentCustomerHolderDelegate
import com.zenlalin.sunamiandroid.flow.base.customer.CustomerHolder
import com.zenlalin.sunamiandroid.flow.base.customer.FutureCustomerHolderDelegate
import com.zenlalin.sunamiandroid.models.check_data.CustomerCheckData
import com.zenlalin.sunamiandroid.models.customer.Customer
import com.zenlalin.sunamiandroid.no_network.DataResult
import com.zenlalin.sunamiandroid.utils.ContactDataUtil
import com.zenlalin.sunamiandroid.utils.transformIoToMain
import com.zenlalin.sunamiandroid.validators.StringValidator
import com.zenlalin.sunamiandroid.validators.validateListWith
import com.zenlalin.sunamiandroid.validators.validateWith
import com.zenlalin.sunamiandroid.validators.contact_data.ContactDataValidator
import com.zenlalin.sunamiandroid.views.phone_input.ContactData
import org.kodein.di.generic.instance

class CreateCustomerContactsViewModel : BaseCustomerViewModel(), CustomerHolder by FutureCustomerHolderDelegate() {

    private val emailValidator: StringValidator by instance("email_validator")
    private val contactDataValidator: ContactDataValidator by instance()

    /**
     * Starts with the default additional contacts and is replaced in init when the holder already
     * has contacts.
     */
    val contacts = ContactsMutableList(ContactDataUtil.getAdditionalContactsList().toMutableList())

    val customerIdLiveData: MutableLiveData<DataResult<String>> = MutableLiveData()
    val checkCustomerLiveData: MutableLiveData<CustomerCheckData> = MutableLiveData()

    /**
     * Set to true once a customer is created.
     */
    private val needToUpdateCustomerLiveData: MutableLiveData<Boolean> by instance("need_to_update_customer")

    private val currentCustomerHolderDelegate = CurrentCustomerHolderDelegate()

    init {
        // Email is optional on this step, so the validator must accept an empty string before any
        // validation runs.
        emailValidator.canBeEmpty = true

        // Skip the first (primary) contact; only the additional ones are edited here
        customerInfoHolder.contacts?.let {
            contacts.clear()
            contacts.addAll(it.subList(1, it.size))
        }
    }

    fun processCustomer(identity: String, occupation: String, gender: Gender, email: String,
                        contactDatas: List<ContactData>) {

        // Stores the entered contacts before validating, so the list keeps the user's input even
        // when validation fails.
        contacts.clear()
        contacts.addAll(contactDatas)

        // Fields are copied into the holder only when both the email and every contact pass.
        if (validate(
                        email validateWith emailValidator,
                        contactDatas.validateListWith(contactDataValidator)
                )) {
            customerInfoHolder.run {
                this.identity = identity
                this.occupation = occupation
                this.gender = gender
                this.email = email
                // Holder slot 0 is the primary contact, so entry i goes to slot i+1: two entries
                // fill slots 1 and 2. With a null holder list the contacts are not stored.
                this.contacts?.let { holderContacts ->
                    contactDatas.forEachIndexed { index, contactData ->
                        holderContacts[index + 1] = contactData
                    }
                }
            }

            checkCustomer()
        }
    }

    private fun checkCustomer() {
        showProgress()
        addRxSubscription(customerInfoHolder.run {
            // Only non-empty contacts are sent, as full numbers. A null contact list sends an
            // empty list.
            customerProvider
                    .checkCustomer(email, identity, contacts
                            ?.asSequence()
                            ?.filter { contactData -> contactData.isNotEmpty() }
                            ?.map { contactData -> contactData.fullNumber() }
                            ?.toList() ?: emptyList()
                    ).transformIoToMain()
                    .subscribe(onCustomerCheckSuccess, onCommonError)
        })
    }

    fun createCustomer() {
        showProgress()
        addRxSubscription(customerInfoHolder.run {
            // Sends every collected field from the holder. Null contacts become an empty list.
            customerProvider
                    .createCustomer(identity, email, firstName, lastName, occupation, gender,
                            contacts ?: emptyList(), witnessIdentity, witnessFirstName,
                            witnessLastName, witnessCountryCode, witnessPhone, latLng, country,
                            administrativeArea, city, postalCode, boxAddress, firstNote)
                    .transformIoToMain()
                    .subscribe(onCustomerCreateSuccess, onCommonError)
        })
    }

    /**
     * The new customer is copied into the current-customer holder before the creation holder is
     * cleared. The id is then published with the result's type.
     */
    private val onCustomerCreateSuccess: (DataResult<Customer>) -> Unit = {
        hideProgress()
        needToUpdateCustomerLiveData.value = true
        currentCustomerHolderDelegate.customerInfoHolder.fillWithCustomer(it.data)
        customerInfoHolder.clear()
        customerIdLiveData.value = DataResult(it.type, it.data.id)
    }

    private val onCustomerCheckSuccess: (DataResult<CustomerCheckData>) -> Unit = {
        when (it.data.isEmpty()) {
            // No matches were found, so creation starts while the progress indicator is still
            // shown.
            true -> createCustomer()
            else -> {
                // Matches exist, so the flow stops here and hands the check data to the screen.
                hideProgress()
                checkCustomerLiveData.value = it.data
            }
        }
    }
}

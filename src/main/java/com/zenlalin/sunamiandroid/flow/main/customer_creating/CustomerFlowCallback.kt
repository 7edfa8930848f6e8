/*
 * Merges the customer-creation screen callbacks and CustomerOpener into one interface, so a single
 * implementation can serve every screen of the flow.
 */
package com.zenlalin.sunamiandroid.flow.main.customer_creating

import com.zenlalin.sunamiandroid.flow.base.CustomerOpener
import com.zenlalin.sunamiandroid.flow.main.customer_creating.customer_create.CreateCustomerCallback
import com.zenlalin.sunamiandroid.flow.main.customer_creating.customer_create_contacts.CreateCustomerContactsCallback
import com.zenlalin.sunamiandroid.flow.main.customer_creating.customer_create_witness.CreateWitnessCallback
import com.zenlalin.sunamiandroid.flow.main.customer_creating.customer_select_location.CustomerSelectLocationCallback

/**
 * Declares no members of its own; everything comes from the five inherited interfaces.
 */
interface CustomerFlowCallback : CreateCustomerCallback, CustomerSelectLocationCallback,
                                 CreateWitnessCallback, CreateCustomerContactsCallback,
                                 CustomerOpener

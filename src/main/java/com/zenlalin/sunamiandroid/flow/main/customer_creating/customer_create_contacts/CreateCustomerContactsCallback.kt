/*
 * Lets the contacts step ask its host to open the witness creation screen.
 */
package com.zenlalin.sunamiandroid.flow.main.customer_creating.customer_create_contacts

interface CreateCustomerContactsCallback {

    fun openCreateWitnessScreen()
}

/*
 * Lets the customer creation screen request the contacts screen.
 */
package com.zenlalin.sunamiandroid.flow.main.customer_creating.customer_create

interface CreateCustomerCallback {

    fun openCreateCustomerContactsScreen()
}

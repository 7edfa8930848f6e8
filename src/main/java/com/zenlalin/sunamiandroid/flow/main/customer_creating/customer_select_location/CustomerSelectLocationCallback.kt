/*
 * Contract a host implements to open the add-package screen for a customer, given that customer's
 * id.
 */
package com.zenlalin.sunamiandroid.flow.main.customer_creating.customer_select_location

interface CustomerSelectLocationCallback {
    fun openAddPackageScreenForCreated(id: String)
}

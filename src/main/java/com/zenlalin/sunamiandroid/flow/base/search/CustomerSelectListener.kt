/*
 * Receives the id of the customer chosen from the list.
 */
package com.zenlalin.sunamiandroid.flow.base.search

interface CustomerSelectListener {

    fun onCustomerSelected(id: String)

}

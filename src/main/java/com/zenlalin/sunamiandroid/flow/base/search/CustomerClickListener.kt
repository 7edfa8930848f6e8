/*
 * Carries a row tap as a position for the adapter to resolve.
 */
package com.zenlalin.sunamiandroid.flow.base.search

interface CustomerClickListener {

    fun onCustomerClicked(position: Int)

}

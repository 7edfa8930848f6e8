/*
 * Extends the search host contract so that the map screen can also ask its host to show a customer
 * list.
 */
package com.zenlalin.sunamiandroid.flow.main.customers_map

import com.zenlalin.sunamiandroid.flow.base.search.SearchCallback
import com.zenlalin.sunamiandroid.models.customer_short.CustomerShort

interface CustomerMapCallback : SearchCallback{
    fun openCustomerList(customers: List<CustomerShort>)
}

/*
 * Navigation requests a search screen makes to its host, in addition to the inherited tutorial
 * callbacks.
 */
package com.zenlalin.sunamiandroid.flow.base.search

import com.zenlalin.sunamiandroid.flow.main.TutorialCallback

interface SearchCallback : TutorialCallback {

    fun openCustomerToProcess(id: String?, searchType: SearchType, showProductInfo: Boolean)

    fun openFilter(key: String?)

    fun openAddNewCustomer()

}

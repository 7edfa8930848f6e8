/*
 * Lets callers open a created customer's card from an id and source type (network by default) or
 * from a DataResult.
 */
package com.zenlalin.sunamiandroid.flow.base

import com.zenlalin.sunamiandroid.no_network.DataResult
import com.zenlalin.sunamiandroid.no_network.ResultType

interface CustomerOpener {

    fun openCustomerCardForCreated(id: String, sourceType: ResultType = ResultType.NETWORK)

    fun openCustomerCardForCreated(idResult: DataResult<String>)

}

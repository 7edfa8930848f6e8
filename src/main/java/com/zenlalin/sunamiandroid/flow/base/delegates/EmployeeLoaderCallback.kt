/*
 * Requires implementers to expose a CustomerInfoHolder, the only member of this contract.
 */
package com.zenlalin.sunamiandroid.flow.base.delegates

import com.zenlalin.sunamiandroid.session.customer.CustomerInfoHolder

interface EmployeeLoaderCallback {

    val customerInfoHolder: CustomerInfoHolder

}

/*
 * Extends the customer-flow callback with a hook that closes package selection.
 */
package com.zenlalin.sunamiandroid.flow.main.add_package

import com.zenlalin.sunamiandroid.flow.main.customer_creating.CustomerFlowCallback

interface AddPackageCallback : CustomerFlowCallback {
    fun closePackageSelection()
}

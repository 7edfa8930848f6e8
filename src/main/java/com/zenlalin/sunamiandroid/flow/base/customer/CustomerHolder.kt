/*
 * Contract for anything that exposes the customer info holder it uses.
 */
package com.zenlalin.sunamiandroid.flow.base.customer

import com.zenlalin.sunamiandroid.session.customer.CustomerInfoHolder

interface CustomerHolder {
    val customerInfoHolder: CustomerInfoHolder
}

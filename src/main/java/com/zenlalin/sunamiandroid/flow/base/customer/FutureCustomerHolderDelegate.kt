/*
 * Supplies a CustomerHolder whose customerInfoHolder is resolved lazily from the app-wide Kodein
 * container by the "future_customer" tag.
 */
package com.zenlalin.sunamiandroid.flow.base.customer

import com.zenlalin.sunamiandroid.dependency_injection.AppKodeinAwareDelegate
import com.zenlalin.sunamiandroid.session.customer.CustomerInfoHolder

import org.kodein.di.KodeinAware
import org.kodein.di.generic.instance

class FutureCustomerHolderDelegate : CustomerHolder, KodeinAware by AppKodeinAwareDelegate {

    override val customerInfoHolder: CustomerInfoHolder by instance("future_customer")

}

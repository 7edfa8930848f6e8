/*
 * Fulfils CustomerHolder by resolving the CustomerInfoHolder bound under the current_customer tag
 * from the app's Kodein container, on first access.
 */
package com.zenlalin.sunamiandroid.flow.base.customer

import com.zenlalin.sunamiandroid.dependency_injection.AppKodeinAwareDelegate
import com.zenlalin.sunamiandroid.session.customer.CustomerInfoHolder

import org.kodein.di.KodeinAware
import org.kodein.di.generic.instance

class CurrentCustomerHolderDelegate : CustomerHolder, KodeinAware by AppKodeinAwareDelegate {

    override val customerInfoHolder: CustomerInfoHolder by instance(tag = "current_customer")

}

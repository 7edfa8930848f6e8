/*
 * Base view model for customer screens. It holds the validation flag that the fragment watches and
 * can reload the customer from offline storage. The reload runs only for the id in
 * customerInfoHolder, goes through transformIoToMain, and its subscription is passed to
 * addRxSubscription.
 */
package com.zenlalin.sunamiandroid.flow.base.customer

import androidx.lifecycle.MutableLiveData

import com.zenlalin.sunamiandroid.dependency_injection.AppKodeinAwareDelegate
import com.zenlalin.sunamiandroid.flow.base.view_model.BaseViewModel
import com.zenlalin.sunamiandroid.models.customer.Customer
import com.zenlalin.sunamiandroid.providers.customer.CustomerProvider
import com.zenlalin.sunamiandroid.utils.Logger
import com.zenlalin.sunamiandroid.utils.transformIoToMain

import org.kodein.di.KodeinAware
import org.kodein.di.generic.instance

abstract class BaseCustomerViewModel : BaseViewModel(), CustomerHolder, KodeinAware by AppKodeinAwareDelegate {

    val customerValidatedLiveData = MutableLiveData<Boolean>()

    protected val customerProvider: CustomerProvider by instance()

    /**
     * Runs on both outcomes: a loaded customer goes to updateLoadedCustomer, and the throwable is
     * handed to the logger.
     */
    private val onCustomerSyncSuccess: (Customer?, Throwable?) -> Unit = { customer, throwable ->
        if (customer != null) {
            updateLoadedCustomer(customer)
        }
        Logger.printStackTrace(throwable)
    }

    open fun updateLoadedCustomer(customer: Customer) {}

    fun checkAndUpdateCustomerFromOffline(customerId: String) {
        if (customerId == customerInfoHolder.id) {
            customerProvider.getCustomerOffline(customerId).transformIoToMain().subscribe(onCustomerSyncSuccess)
                .run(::addRxSubscription)
        }
    }
}

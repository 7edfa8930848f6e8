/*
 * Base for the screens of a customer flow. On attach it takes a CustomerFlowCallback from the
 * parent fragment, or else from the host context, and throws if neither implements it; the
 * callback is cleared on detach. Once the activity exists, it watches the view model's
 * customer-validated flag and calls openNext when the flag turns true. Views are set up on every
 * creation, filled only on a fresh start and updated on each resume.
 */
package com.zenlalin.sunamiandroid.flow.base.customer

import android.content.Context
import android.os.Bundle
import android.view.View

import androidx.lifecycle.Observer

import com.zenlalin.sunamiandroid.flow.base.BaseToolbarFragment
import com.zenlalin.sunamiandroid.flow.base.NotImplementedInterfaceException
import com.zenlalin.sunamiandroid.flow.main.customer_creating.CustomerFlowCallback

abstract class BaseCustomerFragment<ViewModelType : BaseCustomerViewModel> : BaseToolbarFragment<ViewModelType>(),
    View.OnClickListener {

    override val observeLiveData: (ViewModelType) -> Unit = {}

    protected var customerFlowCallback: CustomerFlowCallback? = null

    private val observeCustomerLiveData: (BaseCustomerViewModel) -> Unit = { viewModel ->
        viewModel.customerValidatedLiveData.observe(this, Observer {
            if (it == true) {
                openNext()
                // Reset so that a later observer, which LiveData would hand the latest value, does
                // not get true again and open the next step twice.
                viewModel.customerValidatedLiveData.value = null
            }
        })
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        observeCustomerLiveData(viewModel)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        customerFlowCallback = listOf(parentFragment, context).firstOrNull { it is CustomerFlowCallback } as?
                CustomerFlowCallback ?: throw NotImplementedInterfaceException(CustomerFlowCallback::class.java)
    }

    override fun onDetach() {
        customerFlowCallback = null
        super.onDetach()
    }

    override fun onViewCreated(itemView: View, savedInstanceState: Bundle?) {
        super.onViewCreated(itemView, savedInstanceState)
        setupUI()
        if (savedInstanceState == null)
            fillData()
    }

    override fun onResume() {
        super.onResume()
        activity?.invalidateOptionsMenu()
        updateData()
    }

    protected abstract fun openNext()
    protected abstract fun setupUI()
    protected abstract fun fillData()
    protected open fun updateData() {}
    protected abstract fun processPage()

    protected fun canInstall(): Boolean = viewModel.customerInfoHolder.isProductInstallationAllowed
}

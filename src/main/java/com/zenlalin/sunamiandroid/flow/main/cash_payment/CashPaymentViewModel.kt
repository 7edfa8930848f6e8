/*
 * Lets the user make a cash payment for a customer, limited by the logged-in employee's debt
 * allowance. employeeLiveData loads the employee the first time it gains an active observer.
 * makePayment first validates the amount against that employee, then posts the payment through
 * customerProvider. The voucher string that comes back is published on voucherLiveData. Both
 * requests show progress while they run, hide it when they succeed, and route errors to
 * onCommonError.
 */
package com.zenlalin.sunamiandroid.flow.main.cash_payment

import androidx.lifecycle.MutableLiveData
import com.zenlalin.sunamiandroid.R
import com.zenlalin.sunamiandroid.getStringApp
import com.zenlalin.sunamiandroid.flow.base.customer.BaseCustomerViewModel
import com.zenlalin.sunamiandroid.flow.base.customer.CurrentCustomerHolderDelegate
import com.zenlalin.sunamiandroid.flow.base.customer.CustomerHolder
import com.zenlalin.sunamiandroid.models.employee.Employee
import com.zenlalin.sunamiandroid.no_network.DataResult
import com.zenlalin.sunamiandroid.preferences.PreferencesManager
import com.zenlalin.sunamiandroid.providers.employee.EmployeeProvider
import com.zenlalin.sunamiandroid.utils.transformIoToMain
import org.kodein.di.generic.instance

class CashPaymentViewModel :
    BaseCustomerViewModel(),
    CustomerHolder by CurrentCustomerHolderDelegate() {

    private val preferencesManager: PreferencesManager by instance()
    private val employeeProvider: EmployeeProvider by instance()

    /**
     * Loads the employee only when the value is still null on becoming active, so returning to the
     * screen does not reload it.
     */
    val employeeLiveData = object : MutableLiveData<Employee>() {
        override fun onActive() {
            super.onActive()
            if (value == null) loadEmployee()
        }
    }
    val voucherLiveData = MutableLiveData<String>()
    private val employeeSuccessConsumer: (obs: DataResult<Employee>) -> Unit = { employee ->
        val emp = employee.data
        hideProgress()
        employeeLiveData.value = emp
    }
    private val voucherOnSuccess: (String) -> Unit = {
        hideProgress()
        voucherLiveData.value = it
    }

    fun makePayment(cash: Double, customerId: String) {
        val error = validateCash(cash)
        if (error != null) {
            showAlert(error)
        } else {
            processPayment(cash, customerId)
        }
    }

    private fun processPayment(cash: Double, customerId: String) {
        // If the employee has not loaded or has no currency id, no request is sent and no progress
        // is shown.
        employeeLiveData.value
            ?.currencyId
            ?.let { currencyId ->
                showProgress()
                customerProvider
                    .makeCashPayment(cash, currencyId, customerId)
                    .transformIoToMain()
                    .subscribe(
                        voucherOnSuccess,
                        onCommonError
                    )
                    .addRxSubscription()
            }

    }

    /**
     * Returns an alert message, or null when the amount is acceptable.
     */
    private fun validateCash(cash: Double): String? {

        // Any amount at or below 0.1 is rejected before the employee is checked.
        if (cash <= 0.1) {
            return getStringApp(R.string.cash_payment_is_too_small)
        }
        // With no employee loaded yet, only the lower bound applies.
        employeeLiveData.value?.let { emp ->
            val maxDebt = emp.maxDebt ?: 0.0
            val debt = emp.currentDebt ?: 0.0
            // For example, with maxDebt 100 and currentDebt 30 the limit is 70, so 80 is rejected.
            // A null maxDebt counts as 0, which rejects every amount once any debt exists.
            if (cash > maxDebt - debt) {
                return getStringApp(R.string.cash_payment_too_big)
            }
        }
        return null
    }

    fun loadEmployee() {
        showProgress()
        // Requires a stored user id, because the !! throws when it is absent.
        employeeProvider.getEmployeeById(preferencesManager.userId!!)
            .transformIoToMain()
            .subscribe(
                employeeSuccessConsumer,
                onCommonError
            )
            .addRxSubscription()
    }
}

/*
 * Loads the employee whose id is stored as the user id in preferences, then that employee's boss,
 * and publishes each through LiveData. The first load starts when employeeLiveData gets an active
 * observer and has no value yet; later reloads are called explicitly. Each request is registered
 * through addRxSubscription and passed through transformIoToMain before subscribing. The boss
 * request starts only after an employee with a boss id has arrived.
 */
package com.zenlalin.sunamiandroid.flow.main.profile

import androidx.lifecycle.MutableLiveData
import com.zenlalin.sunamiandroid.dependency_injection.AppKodeinAwareDelegate
import com.zenlalin.sunamiandroid.flow.base.view_model.BaseViewModel
import com.zenlalin.sunamiandroid.models.employee.Employee
import com.zenlalin.sunamiandroid.no_network.DataResult
import com.zenlalin.sunamiandroid.preferences.PreferencesManager
import com.zenlalin.sunamiandroid.providers.employee.EmployeeProvider
import com.zenlalin.sunamiandroid.utils.Logger
import com.zenlalin.sunamiandroid.utils.transformIoToMain
import org.kodein.di.KodeinAware
import org.kodein.di.generic.instance

class ProfileViewModel : BaseViewModel(), KodeinAware by AppKodeinAwareDelegate {
    
    private val preferencesManager: PreferencesManager by instance()

    private val employeeProvider: EmployeeProvider by instance()

    /**
     * Written and read by the fragment to keep swipe-refresh state; nothing in this view model
     * reads it.
     */
    var isRefreshing: Boolean = false

    // Loads the employee the first time an observer becomes active
    val employeeLiveData = object : MutableLiveData<Employee>() {
        override fun onActive() {
            super.onActive()
            // Passing true shows progress for this first load. Once a value exists, later
            // activations do not reload.
            if (value == null) loadEmployee(true)
        }
    }

    val bossEmployeeLiveData = MutableLiveData<Employee>()

    fun loadEmployee(needToShowProgress: Boolean = false) {
        if (needToShowProgress) {
            showProgress()
        }

        // The non-null assertion throws if no user id is stored. Errors on this request go to
        // onCommonError, unlike errors on the boss request.
        addRxSubscription(employeeProvider.getEmployeeById(preferencesManager.userId!!)
                .transformIoToMain()
                .subscribe(employeeSuccessConsumer, onCommonError))
    }

    private val employeeSuccessConsumer: (DataResult<Employee>) -> Unit = { result ->
        result.data.let { employee ->
            hideProgress()
            // Published before the boss request starts, so the profile appears without waiting for
            // the boss.
            employeeLiveData.value = employee

            employee.bossEmployeeId?.let { employeeId ->
                loadBossEmployee(employeeId)
            }
        }
    }

    private fun loadBossEmployee(bossEmployeeId: String) {
        addRxSubscription(employeeProvider.getEmployeeById(bossEmployeeId)
                .transformIoToMain()
                .subscribe(bossEmployeeConsumer))
    }

    /**
     * On failure the result is null, so the boss value becomes null and the boss rows are hidden.
     * The error is only logged.
     */
    private val bossEmployeeConsumer: (DataResult<Employee>?, Throwable?) -> Unit = { result, error ->
        bossEmployeeLiveData.value = result?.data
        Logger.printStackTrace(error)
    }

}

/*
 * Loads an employee and keeps it in step with the customer session held in customerInfoHolder.
 * Customer, permission and business-logic behaviour come from the injected objects this class
 * delegates to. loadEmployee checks the id and permissions, then fetches through EmployeeProvider
 * with transformIoToMain. The success and error callbacks update employeeLoadLiveDate and
 * employeeLiveData. Every value set on employeeLiveData is also copied into customerInfoHolder,
 * which is then backed up.
 */
package com.zenlalin.sunamiandroid.flow.base.delegates

import androidx.lifecycle.MutableLiveData

import com.zenlalin.sunamiandroid.enums.LoadState
import com.zenlalin.sunamiandroid.flow.base.BusinessLogicHelper
import com.zenlalin.sunamiandroid.flow.base.customer.CustomerHolder
import com.zenlalin.sunamiandroid.models.employee.Employee
import com.zenlalin.sunamiandroid.no_network.DataResult
import com.zenlalin.sunamiandroid.preferences.permissions.PermissionsManager
import com.zenlalin.sunamiandroid.providers.employee.EmployeeProvider
import com.zenlalin.sunamiandroid.utils.Logger
import com.zenlalin.sunamiandroid.utils.transformIoToMain

class EmployeeLoaderViewModelDelegate(
    customerHolder: CustomerHolder,
    permissionsManager: PermissionsManager,
    businessLogicHelper: BusinessLogicHelper,
    private val employeeProvider: EmployeeProvider
) : EmployeeLoader,
    CustomerHolder by customerHolder,
    PermissionsManager by permissionsManager,
    BusinessLogicHelper by businessLogicHelper {

    override val employeeLiveData: MutableLiveData<Employee?> =
        object : MutableLiveData<Employee?>() {
            override fun onActive() {
                super.onActive()

                // Fetches only when nothing is cached yet, so an observer returning after a value
                // was set causes no refetch; a null employeeId leaves the value empty.
                if (value == null) {
                    customerInfoHolder.employeeId?.let { loadEmployee(it) }
                }
            }

            // The session holder is updated and backed up before observers are notified, so
            // observers always see a holder that already matches.
            override fun setValue(value: Employee?) {
                customerInfoHolder.employee = value
                customerInfoHolder.makeBackup()
                super.setValue(value)
            }
        }

    override val employeeLoadLiveDate: MutableLiveData<LoadState> = MutableLiveData()

    /**
     * Marks the load as finished before publishing the employee, so the state is Loaded when
     * observers receive it.
     */
    private val employeeLoadSuccess: (DataResult<Employee>) -> Unit = {
        val employee = it.data

        employeeLoadLiveDate.value = LoadState.Loaded
        employeeLiveData.value = employee
    }

    /**
     * A failed fetch is logged and clears the employee, which through setValue also clears it in
     * the session holder.
     */
    private val employeeLoadError: (Throwable) -> Unit = {
        Logger.printStackTrace(it)

        employeeLoadLiveDate.value = LoadState.Error
        employeeLiveData.value = null
    }

    override fun loadEmployee(employeeId: String?) {
        // A missing id, or lacking both employee permissions, clears the employee without changing
        // employeeLoadLiveDate.
        if (employeeId == null ||
            !hasAtLeastOneOfPermissions(
                "GetOwnEmployees",
                "GetAllEmployees"
            )
        ) {
            employeeLiveData.value = null
        } else {
            employeeLoadLiveDate.value = LoadState.Loading

            employeeProvider.getEmployeeById(employeeId)
                .transformIoToMain()
                .subscribe(
                    { employeeLoadSuccess(it) },
                    { employeeLoadError(it) }
                )
                .addRxSubscription()
        }
    }

}

/*
 * Shows an employee's profile and their boss from two LiveData streams in ProfileViewModel. Both
 * the observers and onResume pass the current values to fillData and fillBossData, so the views
 * are refilled whenever the screen comes back. Pull-to-refresh state is stored in the view model's
 * isRefreshing flag, not only in the layout. onPause saves the spinner state, showProgress skips
 * the base progress while a swipe refresh runs, and both hideProgress and new data clear it.
 * Clicks on the payment history button go to a ProfileCallback that is resolved in onAttach.
 */
package com.zenlalin.sunamiandroid.flow.main.profile

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import com.zenlalin.sunamiandroid.R
import com.zenlalin.sunamiandroid.getStringApp
import com.zenlalin.sunamiandroid.dependency_injection.AppKodeinAwareDelegate
import com.zenlalin.sunamiandroid.flow.base.BaseToolbarFragment
import com.zenlalin.sunamiandroid.flow.base.NotImplementedInterfaceException
import com.zenlalin.sunamiandroid.models.employee.Employee
import com.zenlalin.sunamiandroid.phone_number.PhoneNumberFormatter
import com.zenlalin.sunamiandroid.utils.setOnClickListenerToViews
import com.zenlalin.sunamiandroid.utils.toStringFormatted
import com.zenlalin.sunamiandroid.utils.toStringOrEmpty
import kotlinx.android.synthetic.main.fragment_profile.*
import org.kodein.di.KodeinAware
import org.kodein.di.generic.instance

class ProfileFragment : BaseToolbarFragment<ProfileViewModel>(), View.OnClickListener, KodeinAware by AppKodeinAwareDelegate {
    
    companion object {
        
        fun newInstance() = ProfileFragment()
    }

    private val phoneNumberFormatter: PhoneNumberFormatter by instance()

    private var callback: ProfileCallback? = null

    override val screenTitle: String = getStringApp(R.string.profile)

    override val viewModelClass = ProfileViewModel::class.java

    override val layoutId: Int = R.layout.fragment_profile

    /**
     * A null employee is ignored, so the last profile stays on screen. A null boss is passed on,
     * so the boss rows are hidden.
     */
    override val observeLiveData: ProfileViewModel.() -> Unit = {
        employeeLiveData.observe(viewLifecycleOwner, Observer { employee ->
            if (employee != null) {
                fillData(employee)
            }
        })

        bossEmployeeLiveData.observe(viewLifecycleOwner, Observer { bossEmployee ->
            fillBossData(bossEmployee)
        })
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        setHasOptionsMenu(true)

        // The parent fragment is tried before the hosting context. If neither implements
        // ProfileCallback, attaching throws, so the callback is set for as long as the fragment is
        // attached.
        callback = parentFragment as? ProfileCallback
                ?: context as? ProfileCallback
                ?: throw NotImplementedInterfaceException(ProfileCallback::class.java)
    }

    override fun onDetach() {
        // Clears the host reference, so a click that arrives after detaching does nothing.
        callback = null
        super.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupUI()
    }

    override fun onResume() {
        super.onResume()

        // Repaints from the view model's current values on every resume. An employee that has not
        // loaded yet is skipped, while a missing boss hides the boss rows.
        viewModel.employeeLiveData.value?.let { employee -> fillData(employee) }
        fillBossData(viewModel.bossEmployeeLiveData.value)
    }

    override fun onPause() {
        // Copies the spinner state into the view model before pausing, so a refresh still running
        // is remembered while the view is away.
        swrProfile.let { refreshLayout -> setRefreshing(refreshLayout.isRefreshing) }
        super.onPause()
    }

    private fun isRefreshing() = viewModel.isRefreshing

    private fun setRefreshing(isRefreshing: Boolean) {
        viewModel.isRefreshing = isRefreshing
    }

    private fun setupUI() {
        swrProfile.setOnRefreshListener {
            // Marked before the reload, so any showProgress call during it leaves only the swipe
            // spinner visible.
            setRefreshing(true)
            viewModel.loadEmployee()
        }

        setOnClickListenerToViews(bPaymentHistory)
    }

    override fun showProgress() {
        // A swipe refresh already has its own spinner, so the base progress is shown only for
        // loads that were not started by a swipe.
        if (!isRefreshing()) {
            super.showProgress()
        }
    }

    override fun hideProgress() {
        // Any finished load also ends a swipe refresh. The flag is cleared first and then pushed
        // to the layout.
        setRefreshing(false)
        updateRefreshLayout()

        super.hideProgress()
    }

    private fun updateRefreshLayout() {
        swrProfile.isRefreshing = isRefreshing()
    }

    private fun fillData(employee: Employee) {
        // Arriving data ends a refresh in the same way as hideProgress.
        setRefreshing(false)
        updateRefreshLayout()

        tvName.text = "${employee.firstName.toStringOrEmpty()} ${employee.lastName.toStringOrEmpty()}"
        tvRole.text = employee.userRole
        tvEmail.text = employee.email
        // Only the first contact is shown. With an empty contact list the phone text is set to
        // null.
        tvPhone.text = employee.contacts.getOrNull(0)?.let { phoneNumberFormatter.formatPhoneNumber(it.countryCode, it.phone) }
        tvYourLimit.text = "${employee.currentDebt.toStringFormatted()} / ${employee.maxDebt.toStringFormatted()} ${employee.currencyCode.toStringOrEmpty()}"

        // The limit rows appear only when maxDebt is known and above 0.1. For example, null or
        // 0.05 hides them, while 50.0 shows them.
        val isVisible = employee.maxDebt?.let { debt -> debt > 0.1 } ?: false

        tvYourLimit.visibility = if (isVisible) View.VISIBLE else View.GONE
        tvYourLimitDesc.visibility = if (isVisible) View.VISIBLE else View.GONE

        // The button needs both recorded transactions and the GetEmployeeRemittanceHistory
        // permission.
        bPaymentHistory.visibility = if (employee.hasTransactions && hasAtLeastOneOfPermissions("GetEmployeeRemittanceHistory")) View.VISIBLE else View.GONE
    }

    private fun fillBossData(bossEmployee: Employee?) {
        // The boss name and both boss rows follow whether a boss is present; null clears the text
        // and hides the rows.
        tvBoss.text = bossEmployee?.let { "${it.firstName.toStringOrEmpty()} ${it.lastName.toStringOrEmpty()}" }
        tvBoss.visibility = if (bossEmployee != null) View.VISIBLE else View.GONE
        tvBossDesc.visibility = if (bossEmployee != null) View.VISIBLE else View.GONE
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.bPaymentHistory -> openPaymentHistory()
        }
    }

    private fun openPaymentHistory() {
        // Does nothing while detached, because onDetach clears the callback.
        callback?.openPaymentHistory()
    }

}

/*
 * Loads the locally stored companies, and after one is chosen saves it and fetches the current
 * user. Both requests run on the IO scheduler and return results on the main thread through
 * callbacks. Those callbacks fill live data and hide progress. Each subscription is passed to
 * addRxSubscription.
 */
package com.zenlalin.sunamiandroid.flow.sign.select_company

import androidx.lifecycle.MutableLiveData
import com.zenlalin.sunamiandroid.dependency_injection.AppKodeinAwareDelegate
import com.zenlalin.sunamiandroid.flow.base.view_model.BaseViewModel
import com.zenlalin.sunamiandroid.models.company.Company
import com.zenlalin.sunamiandroid.models.user.User
import com.zenlalin.sunamiandroid.providers.user.UserProvider
import com.zenlalin.sunamiandroid.utils.Logger
import com.zenlalin.sunamiandroid.utils.transformIoToMain
import org.kodein.di.KodeinAware
import org.kodein.di.generic.instance

class SelectCompanyViewModel : BaseViewModel(), KodeinAware by AppKodeinAwareDelegate {
    //providers
    private val userProvider: UserProvider by instance()

    val userReloadedLiveData = MutableLiveData<Boolean>()

    val companiesLiveData: MutableLiveData<List<Company>> = object : MutableLiveData<List<Company>>() {
        override fun onActive() {
            super.onActive()
            // Loading starts when an observer becomes active and no companies are held. An empty
            // result therefore triggers another load on the next activation.
            if (value.isNullOrEmpty()) {
                loadCompanies()
            }
        }
    }

    private fun loadCompanies() {
        showProgress()

        userProvider.getAllCompaniesLocal().transformIoToMain().subscribe(localLoadAllCallback)
            .apply(::addRxSubscription)

    }

    /**
     * Null companies keep any earlier value. hideProgress runs whether the load succeeds or fails.
     */
    private val localLoadAllCallback: (List<Company>?, Throwable?) -> Unit = { companies: List<Company>?, error: Throwable? ->
        if (companies != null) {
            companiesLiveData.value = companies
        }
        if (error != null) {
            Logger.printStackTrace(error)
        }
        hideProgress()
    }

    fun selectCompany(company: Company) {
        // Progress stays visible until loadMeCallback hides it.
        showProgress()
        saveCurrentCompany(company)

        getMyUser().transformIoToMain().subscribe(loadMeCallback).apply(::addRxSubscription)
    }

    /**
     * A non-null user sets the flag that the fragment turns into openMain. Errors go to
     * processCommonError instead.
     */
    private val loadMeCallback: (User?, Throwable?) -> Unit = { user: User?, error: Throwable? ->
        if (user != null) {
            userReloadedLiveData.value = true
        }
        if (error != null) {
            processCommonError(error)
        }
        hideProgress()
    }
}

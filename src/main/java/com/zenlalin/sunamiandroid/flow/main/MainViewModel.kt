/*
 * Turns app-wide events into LiveData flags for the main screen: a relogin request arriving on
 * RxBus, and completion of logout. It also checks for a new version every hour and publishes
 * non-null results to updateStatusLiveData. Each subscription is handed to addRxSubscription.
 */
package com.zenlalin.sunamiandroid.flow.main

import androidx.lifecycle.MutableLiveData
import com.zenlalin.sunamiandroid.flow.base.view_model.BaseViewModel
import com.zenlalin.sunamiandroid.rx_bus.RxBus
import com.zenlalin.sunamiandroid.rx_bus.events.ReloginEvent
import com.zenlalin.sunamiandroid.utils.Logger
import com.zenlalin.sunamiandroid.utils.transformIoToMain
import io.reactivex.Flowable
import java.util.concurrent.TimeUnit

class MainViewModel : BaseViewModel() {

    val onReloginLiveData = MutableLiveData<Boolean>()
    private val reloginOnSuccess = { _: ReloginEvent -> onReloginEvent() }
    /**
     * An error from the bus stream is also treated as a relogin request.
     */
    private val reloginOnError = { _: Throwable -> onReloginEvent() }

    val onLogoutLiveData = MutableLiveData<Boolean>()
    private val onSuccessLogout = { onLogout() }
    /**
     * A failed logout is logged but still signals logout, so the screen moves on either way.
     */
    private val onErrorLogout = { t: Throwable ->
        Logger.printStackTrace(t)
        onLogout()
    }

    init {
        RxBus
            .filter(ReloginEvent::class.java)
            .transformIoToMain()
            .subscribe({ reloginOnSuccess(it) }, {
                reloginOnError(it)
            }).run {
                addRxSubscription(this)
            }

        // The first check fires one hour after creation, then once every hour.
        Flowable.interval(1, 1, TimeUnit.HOURS)
            .flatMap { checkNewVersion().toFlowable() }
            .transformIoToMain()
            .subscribe({ status ->
                status?.let {
                    updateStatusLiveData.value = it
                }
            },
                {
                    Logger.printStackTrace(it)
                }).run {
                addRxSubscription(this)
            }
    }

    private fun onReloginEvent() {
        onReloginLiveData.value = true
    }

    fun doLogout() {
        // Progress is hidden in onLogout, which both the success and error paths reach.
        showProgress()
        logout().transformIoToMain().subscribe(onSuccessLogout, onErrorLogout).run {
            addRxSubscription(this)
        }
    }

    private fun onLogout() {
        hideProgress()
        onLogoutLiveData.value = true
    }
}

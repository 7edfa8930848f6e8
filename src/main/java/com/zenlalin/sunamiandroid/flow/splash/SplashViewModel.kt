/*
 * Decides at startup whether the user proceeds as logged in, after first checking for a newer app
 * version. When loggedInLiveData gains an active observer, a version check runs if the network is
 * up. A status other than NOT_NEED_UPDATE is posted to updateStatusLiveData and stops there.
 * Otherwise, or when offline or without a status, checkLoggedUser runs. For a logged-in user it
 * loads packages, enums and the user together, ignoring each one's failure, and finally posts the
 * login flag.
 */
package com.zenlalin.sunamiandroid.flow.splash

import androidx.lifecycle.MutableLiveData
import com.zenlalin.sunamiandroid.flow.base.view_model.BaseViewModel
import com.zenlalin.sunamiandroid.models.product_type.ProductType
import com.zenlalin.sunamiandroid.preferences.permissions.PermissionManagerDelegate
import com.zenlalin.sunamiandroid.preferences.permissions.PermissionsManager
import com.zenlalin.sunamiandroid.server_enums.models.ServerEnum
import com.zenlalin.sunamiandroid.sync.SyncDelegate
import com.zenlalin.sunamiandroid.sync.SyncModule
import com.zenlalin.sunamiandroid.utils.Logger
import com.zenlalin.sunamiandroid.utils.isNetworkConnected
import com.zenlalin.sunamiandroid.utils.toSingle
import com.zenlalin.sunamiandroid.utils.transformIoToMain
import com.zenlalin.sunamiandroid.version_check.enums.UpdateStatus
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Function3

class SplashViewModel : BaseViewModel(), SyncModule by SyncDelegate(), PermissionsManager by PermissionManagerDelegate() {

    // live data
    internal val loggedInLiveData = object : MutableLiveData<Boolean>() {
        // This runs each time the observer count goes from zero to one, so an observer that
        // becomes active again re-runs the version check.
        override fun onActive() {
            super.onActive()
            checkNeedUpdate()
        }
    }

    // lambda
    private val onSuccessUserCheck: (Boolean) -> Unit = { userIsLoggedIn ->
        loggedInLiveData.value = userIsLoggedIn
    }

    /**
     * Any error reaching the subscriber, including a failure of isLoggedIn, is reported as not
     * logged in.
     */
    private val onErrorUserCheck: (Throwable) -> Unit = { t ->
        Logger.printStackTrace(t)
        loggedInLiveData.value = false
    }

    // functions
    fun checkLoggedUser(): Disposable {
        val disposable = isLoggedIn().flatMap { isLogged ->
            if (isLogged) {
                // All three loads run before the result is emitted. Each one maps its success or
                // error to isLogged, so the loaded data is dropped. For example, if getMyUser
                // fails, it still yields true, and zip emits true.
                Single.zip(loadPackagesIfAllowed().mapWithResultInAnyCase(isLogged),
                        logEnums(loadEnums()).mapWithResultInAnyCase(isLogged),
                        getMyUser().mapWithResultInAnyCase(isLogged),
                        Function3<Boolean, Boolean, Boolean, Boolean> { _, _, _ -> isLogged })
                        .onErrorResumeNext { isLogged.toSingle() }
            } else {
                isLogged.toSingle()
            }
        }
        .transformIoToMain()
        .subscribe(onSuccessUserCheck, onErrorUserCheck)

        // The subscription is tied to the view model's lifetime and is also returned to the
        // caller.
        return addRxSubscription(disposable)
    }

    private fun checkNeedUpdate() {
        if (isNetworkConnected) {
            // The callback may get a null status with an error; it is logged and login is
            // checked as if no update were needed.
            val disposable = checkNewVersion()
                    .transformIoToMain()
                    .subscribe { updateStatus, t ->
                        Logger.printStackTrace(t)
                        if (updateStatus != null) {
                            // Only NOT_NEED_UPDATE continues straight to the login check. Any
                            // other status waits for the activity's dialog.
                            if (updateStatus == UpdateStatus.NOT_NEED_UPDATE) {
                                checkLoggedUser()
                            } else {
                                updateStatusLiveData.value = updateStatus
                            }
                        } else {
                            // A null status comes with an error from the version check, which is
                            // treated like no update needed.
                            checkLoggedUser()
                        }
                    }
            addRxSubscription(disposable)
        } else {
            checkLoggedUser()
        }
    }

    // helper functions
    private fun <S, R> Single<S>.mapWithResultInAnyCase(result: R): Single<R> {
        // For example, a failing Single<List<ServerEnum>> with result true becomes a Single
        // emitting true.
        return this.map { result }
                .onErrorResumeNext { result.toSingle() }
    }

    private fun logEnums(single: Single<List<ServerEnum>>): Single<List<ServerEnum>> {
        // This is logging only; the list passes through unchanged.
        return single.doOnSuccess {
            it.forEach {
                Logger.e("enums", " enumName = " + it.name)
                it.items.forEach {
                    Logger.e("enums", " name = " + it.name + " nameToDisplay = " + it.nameToDisplay + " value = " +it.value)
                }
            }
        }
    }

    private fun loadPackagesIfAllowed(): Single<List<ProductType>> {
        return if (hasPermissionToSeeProducts()) {
            loadPackages()
        } else {
            // Without the permission, an already-completed empty list keeps the zip from waiting
            // on a request.
            emptyList<ProductType>().toSingle()
        }
    }
}

package com.zenlalin.sunamiandroid.flow.base.view_model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.zenlalin.sunamiandroid.R
import com.zenlalin.sunamiandroid.authorization.AuthDelegate
import com.zenlalin.sunamiandroid.authorization.AuthModule
import com.zenlalin.sunamiandroid.authorization.NoAccessException
import com.zenlalin.sunamiandroid.flow.base.BusinessLogicHelper
import com.zenlalin.sunamiandroid.getStringApp
import com.zenlalin.sunamiandroid.network.exceptions.ApiException
import com.zenlalin.sunamiandroid.utils.Logger
import com.zenlalin.sunamiandroid.version_check.enums.UpdateStatus
import com.zenlalin.sunamiandroid.version_check.module.VersionModule
import com.zenlalin.sunamiandroid.version_check.module.VersionModuleDelegate
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * Base of the screens' view models: progress, alert, no-access and update-status live data for the base activity and
 * fragment, the common error handling, the subscriptions disposed with the view model, and the session and version
 * checks of the app's container.
 */
abstract class BaseViewModel : ViewModel(), BusinessLogicHelper,
    AuthModule by AuthDelegate(), VersionModule by VersionModuleDelegate {

    val progressLiveData = MutableLiveData<Boolean>()
    val alertMessage = MutableLiveData<String?>()
    val noAccessLiveData = MutableLiveData<Boolean>()
    val updateStatusLiveData = MutableLiveData<UpdateStatus?>()

    /** True until the first view of a fragment using this view model has been created. */
    var isFirstCreate = true

    private val subscriptions = CompositeDisposable()

    /**
     * Progress is hidden first, so a failed request never leaves the progress indicator showing.
     */
    override val onCommonError: (Throwable) -> Unit = {
        hideProgress()
        processCommonError(it)
    }

    open fun onFirstCreate() {
        /* override to start work once, when the first view is created */
    }

    /**
     * These use setValue, so they must be called on the main thread.
     */
    override fun showProgress() {
        progressLiveData.value = true
    }

    override fun hideProgress() {
        progressLiveData.value = false
    }

    override fun showAlert(text: String?) {
        alertMessage.value = text
    }

    /**
     * Returns the same disposable so a subscribe chain can be wrapped in place; onCleared disposes
     * it.
     */
    override fun addRxSubscription(d: Disposable): Disposable = d.also { subscriptions.add(it) }

    /** A user without access to the app gets the no-access message; any other error is shown as an alert. */
    fun processCommonError(t: Throwable) {
        // Every error is logged, no-access included.
        Logger.printStackTrace(t)
        // No-access only raises the flag and shows no alert.
        if (t is NoAccessException) noAccessLiveData.value = true else showAlert(processErrorToMessage(t))
    }

    /** The server's and the app's own errors carry the text for the user; others get a general one. */
    fun processErrorToMessage(t: Throwable): String =
        (t as? ApiException ?: t as? NoAccessException)?.message?.takeIf { it.isNotBlank() }
            ?: getStringApp(R.string.something_went_wrong)

    /**
     * On the JVM, the extension and the one-argument member would both be
     * processErrorToMessage(Throwable). This rename keeps them apart.
     */
    @JvmName("throwableToMessage")
    fun Throwable.processErrorToMessage(): String = processErrorToMessage(this)

    override fun onCleared() {
        // Disposes every added subscription, so no callback posts to live data after the view
        // model is gone.
        subscriptions.clear()
        super.onCleared()
    }
}

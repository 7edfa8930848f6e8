/*
 * Exchanges a Google ID token for a User through authWithGoogle, which comes from SyncModule
 * delegated to SyncDelegate. After that it loads packages and marks success by setting
 * signInLiveData to true, which SignInFragment observes. Progress is shown in signInGoogle and
 * hidden again in onSignInSuccess.
 */
package com.zenlalin.sunamiandroid.flow.sign.sign_in

import androidx.lifecycle.MutableLiveData
import com.zenlalin.sunamiandroid.flow.base.view_model.BaseViewModel
import com.zenlalin.sunamiandroid.models.user.User
import com.zenlalin.sunamiandroid.sync.SyncDelegate
import com.zenlalin.sunamiandroid.sync.SyncModule
import com.zenlalin.sunamiandroid.utils.Logger
import com.zenlalin.sunamiandroid.utils.toSingle
import com.zenlalin.sunamiandroid.utils.transformIoToMain
import io.reactivex.Single

class SignInViewModel : BaseViewModel(), SyncModule by SyncDelegate() {

    /**
     * True means sign-in finished; the fragment reads it both through its observer and directly in
     * onViewCreated.
     */
    internal val signInLiveData = MutableLiveData<Boolean>()

    /**
     * Assigning value rather than posting means this must run on the main thread.
     */
    private val onSignInSuccess: (User) -> Unit = {
        hideProgress()
        signInLiveData.value = true
    }

    private val onLoginError: (Throwable) -> Unit = {
        hideProgress()
        Logger.printStackTrace(it)
        showAlert(processErrorToMessage(it))
    }

    fun signInGoogle(googleToken: String) {
        showProgress()
        // processSignInSingle subscribes at once and registers the subscription through
        // addRxSubscription. The outcome arrives in onSignInSuccess or onCommonError.
        authWithGoogle(googleToken).processSignInSingle()
    }

    /**
     * OBSERVABLE
     */

    // A failed package load does not fail the sign-in
    private fun Single<User>.processSignInSingle() = this.flatMap { user ->
        loadPackages()
            .map { user }
            .onErrorResumeNext { user.toSingle() }
    }.transformIoToMain()
        .subscribe({ onSignInSuccess(it) }, { onCommonError(it) })
        .addRxSubscription()
}

/*
 * Signs a user in with email and password or with a Google ID token, using the authentication
 * methods delegated to AuthDelegate. Email and password pass through validators from Kodein before
 * any request is made. Both paths share processSignInSingle, which shows progress, chains package
 * loading after authentication and stores the subscription with addRxSubscription. Success only
 * sets signInLiveData to true, which the fragment observes, while failures show an alert.
 */
package com.zenlalin.sunamiandroid.flow.sign.sign_in_another_way

import androidx.lifecycle.MutableLiveData

import com.zenlalin.sunamiandroid.authorization.AuthDelegate
import com.zenlalin.sunamiandroid.authorization.AuthModule
import com.zenlalin.sunamiandroid.dependency_injection.AppKodeinAwareDelegate
import com.zenlalin.sunamiandroid.flow.base.view_model.BaseViewModel
import com.zenlalin.sunamiandroid.models.user.User
import com.zenlalin.sunamiandroid.sync.SyncDelegate
import com.zenlalin.sunamiandroid.sync.SyncModule
import com.zenlalin.sunamiandroid.utils.Logger
import com.zenlalin.sunamiandroid.utils.toSingle
import com.zenlalin.sunamiandroid.utils.transformIoToMain
import com.zenlalin.sunamiandroid.validators.MultipleValidationResultImpl
import com.zenlalin.sunamiandroid.validators.StringValidator
import com.google.android.gms.auth.api.signin.GoogleSignInAccount

import io.reactivex.Single

import org.kodein.di.KodeinAware
import org.kodein.di.generic.instance

class SignInAnotherViewModel : BaseViewModel(), AuthModule by AuthDelegate(),
	SyncModule by SyncDelegate(), KodeinAware by AppKodeinAwareDelegate {

	/**
	 * Both validators are looked up from the Kodein container by their tag strings.
	 */
	private val emailValidator: StringValidator by instance("email_validator")
	private val passwordValidator: StringValidator by instance("password_validator")

	/**
	 * Set to true only after a successful sign-in; it is never reset to false here.
	 */
	internal val signInLiveData: MutableLiveData<Boolean> = MutableLiveData()

	/**
	 * Both fields are validated before anything is sent, so one alert lists every error.
	 */
	fun signIn(email: String, password: String) {
		val result = MultipleValidationResultImpl.createFromAnotherResults(
			emailValidator.validate(email), passwordValidator.validate(password))
		// When validation fails, no progress is shown and no request is sent.
		if (result.isValid) provideSignIn(email, password) else showAlert(result.errorMessage)
	}

	private fun provideSignIn(email: String, password: String) {
		showProgress()
		processSignInSingle(authWithEmailAndPassword(email, password))
	}

	fun signInGoogle(googleSignInAccount: GoogleSignInAccount) {
		showProgress()
		// The ID token from the account is passed on unchanged.
		processSignInSingle(authWithGoogle(googleSignInAccount.idToken))
	}

	/**
	 * Progress is hidden before the flag is published.
	 */
	private val onSignInSuccess: (User) -> Unit = {
		hideProgress()
		signInLiveData.value = true
	}

	/**
	 * Any failure in authentication ends here, with a message built by processErrorToMessage; a
	 * failure while loading packages does not.
	 */
	private val onLoginError: (Throwable) -> Unit = {
		hideProgress()
		Logger.printStackTrace(it)
		showAlert(processErrorToMessage(it))
	}

	// Packages are loaded after sign-in; a failure there does not fail the sign-in
	private fun processSignInSingle(signIn: Single<User>) =
		signIn
			.flatMap { user ->
				loadPackages().map { user }
					.onErrorResumeNext { user.toSingle() }
			}.transformIoToMain()
			.subscribe(onSignInSuccess, onLoginError)
			.let(::addRxSubscription)

}

/*
 * Checks an email and password, then signs up through the delegated AuthModule and reports success
 * through signUpLiveData. signUp validates both values with StringValidator instances that Kodein
 * resolves by tag. If either check fails, it shows an alert built from the error messages. If both
 * pass, it shows progress and subscribes to the sign-up Single moved from IO to the main thread.
 * Success hides progress and sets signUpLiveData to true, while errors go to onCommonError.
 */
package com.zenlalin.sunamiandroid.flow.sign.sign_up

import androidx.lifecycle.MutableLiveData
import com.zenlalin.sunamiandroid.authorization.AuthDelegate
import com.zenlalin.sunamiandroid.authorization.AuthModule
import com.zenlalin.sunamiandroid.dependency_injection.AppKodeinAwareDelegate
import com.zenlalin.sunamiandroid.flow.base.view_model.BaseViewModel
import com.zenlalin.sunamiandroid.models.user.User
import com.zenlalin.sunamiandroid.utils.createReadableList
import com.zenlalin.sunamiandroid.utils.transformIoToMain
import com.zenlalin.sunamiandroid.validators.StringValidator
import io.reactivex.Single
import org.kodein.di.KodeinAware
import org.kodein.di.generic.instance

class SignUpViewModel : BaseViewModel(), AuthModule by AuthDelegate(), KodeinAware {

    /**
     * The Kodein members are getters that forward to the shared AppKodeinAwareDelegate.
     */
    override val kodein get() = appKodeinDelegate.kodein
    override val kodeinContext get() = appKodeinDelegate.kodeinContext
    override val kodeinTrigger get() = appKodeinDelegate.kodeinTrigger

    private val appKodeinDelegate = AppKodeinAwareDelegate

    /**
     * Each tag selects a separate StringValidator binding, one for email and one for password.
     */
    private val emailValidator: StringValidator by instance(tag = "email_validator")
    private val passwordValidator: StringValidator by instance(tag = "password_validator")

    internal val signUpLiveData = MutableLiveData<Boolean>()

    fun signUp(email: String, password: String) {
        val emailResult = emailValidator.validate(email)
        val passwordResult = passwordValidator.validate(password)
        if (emailResult.isValid && passwordResult.isValid) {
            provideSignUp(email, password)
        } else {
            // For example, a valid email with an invalid password passes an empty string plus the
            // password message, and an invalid email's message gets a trailing space.
            showAlert(
                createReadableList(
                    if (emailResult.isValid) "" else "${emailResult.errorMessage} ",
                    if (passwordResult.isValid) "" else passwordResult.errorMessage.orEmpty()
                )
            )
        }
    }

    private fun provideSignUp(email: String, password: String) {
        // Progress is shown before subscribing, and the success handler below hides it.
        showProgress()
        processSignUpSingle(signUpWithEmailAndPassword(email, password))
    }

    /**
     * The subscription is registered through addRxSubscription, and failures go to onCommonError.
     */
    private fun processSignUpSingle(single: Single<User>) = addRxSubscription(
        single.transformIoToMain().subscribe(
            {
                onSignUpSuccess(it)
            },
            onCommonError
        )
    )

    /**
     * The User value is ignored, because the fragment only reacts to the true flag.
     */
    private val onSignUpSuccess = { _: User ->
        hideProgress()
        signUpLiveData.value = true
    }

}

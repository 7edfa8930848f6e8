package com.zenlalin.sunamiandroid.flow.base

import com.zenlalin.sunamiandroid.validators.MultipleValidationResultImpl
import com.zenlalin.sunamiandroid.validators.ValidationPair
import io.reactivex.disposables.Disposable

/**
 * Interface used usually with BaseViewModel extension to manager and control
 * common actions. For example extends BaseViewModel with this interface you can move you alert logic inside your ViewModel
 * */
interface BusinessLogicHelper {

    /**
     * Default handler that implementers supply for failures of Rx subscriptions.
     */
    val onCommonError:((Throwable)->Unit)

    fun showAlert(text: String? = null)

    fun showProgress()

    fun hideProgress()

    /**
     * Returns the same disposable so a call can wrap a subscription inline.
     */
    fun addRxSubscription(d: Disposable): Disposable

    /**
     * The extension form. Its first bound, Any, gives it a JVM signature apart from the member's.
     */
    fun <D> D.addRxSubscription(): D where D : Any, D : Disposable = apply { addRxSubscription(this) }

    /**
     * Checks every pair; when any fails, shows all their error messages in one alert.
     */
    fun validate(vararg pairs: ValidationPair): Boolean {
        val result = MultipleValidationResultImpl.createFromAnotherResults(pairs.map { it.validate() })
        if (!result.isValid) showAlert(result.errorMessage)
        return result.isValid
    }
}

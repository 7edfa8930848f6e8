/*
 * Validates the bonus-code input, requests generation from ProductProvider, and publishes the
 * resulting code through bonusCodeLiveData for the fragment to observe. Progress is shown before
 * the request and hidden when it succeeds.
 */
package com.zenlalin.sunamiandroid.flow.main.bonus_code_generate

import androidx.lifecycle.MutableLiveData
import com.zenlalin.sunamiandroid.R
import com.zenlalin.sunamiandroid.dependency_injection.AppKodeinAwareDelegate
import com.zenlalin.sunamiandroid.flow.base.view_model.BaseViewModel
import com.zenlalin.sunamiandroid.getStringApp
import com.zenlalin.sunamiandroid.providers.product.ProductProvider
import com.zenlalin.sunamiandroid.utils.transformIoToMain
import org.kodein.di.KodeinAware
import org.kodein.di.generic.instance

class GenerateBonusCodeViewModel : BaseViewModel(), KodeinAware by AppKodeinAwareDelegate {

    private val productProvider by instance<ProductProvider>()
    val bonusCodeLiveData = MutableLiveData<String>()

    fun tryToGenerateBonusCode(duration: Int, reason: String, productId: String) {
        when {
            // Accepted durations run from 1 to 1023 inclusive. Duration is checked before reason,
            // so when both are invalid only the duration alert appears.
            duration <= 0 || duration > 1023 -> showAlert(getStringApp(R.string.duration_error))
            reason.isBlank() -> showAlert(getStringApp(R.string.reason_error))
            else -> generate(duration, reason, productId)
        }
    }

    private fun generate(duration: Int, reason: String, productId: String) {
        showProgress()
        addRxSubscription(
            productProvider.generateBonusCode(duration, reason, productId)
                .transformIoToMain()
                .subscribe(onSuccessGenerationSubscribe, onCommonError)
        )
    }

    /**
     * Handles success only, since failures are routed to onCommonError.
     */
    private val onSuccessGenerationSubscribe: (String) -> Unit = {
        hideProgress()
        bonusCodeLiveData.value = it
    }
}

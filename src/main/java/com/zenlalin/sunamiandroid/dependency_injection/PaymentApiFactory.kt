/*
 * Produces PaymentApi by handing the untagged Retrofit resolved from Kodein to createPaymentApi.
 */
package com.zenlalin.sunamiandroid.dependency_injection

import com.zenlalin.sunamiandroid.network.api.PaymentApi
import org.kodein.di.bindings.NoArgSimpleBindingKodein
import org.kodein.di.generic.instance
import retrofit2.Retrofit

internal object PaymentApiFactory : (NoArgSimpleBindingKodein<Any?>) -> PaymentApi {
    override fun invoke(singletonBindingKodein: NoArgSimpleBindingKodein<Any?>): PaymentApi =
        createPaymentApi(singletonBindingKodein.instance<Retrofit>())
}

/*
 * Produces UserApi by passing the untagged Retrofit resolved from Kodein to createUserApi, just as
 * PaymentApiFactory does for payments.
 */
package com.zenlalin.sunamiandroid.dependency_injection

import com.zenlalin.sunamiandroid.network.api.UserApi
import org.kodein.di.bindings.NoArgSimpleBindingKodein
import org.kodein.di.generic.instance
import retrofit2.Retrofit

internal object UserApiFactory : (NoArgSimpleBindingKodein<Any?>) -> UserApi {
    override fun invoke(singletonBindingKodein: NoArgSimpleBindingKodein<Any?>): UserApi =
        createUserApi(singletonBindingKodein.instance<Retrofit>())
}

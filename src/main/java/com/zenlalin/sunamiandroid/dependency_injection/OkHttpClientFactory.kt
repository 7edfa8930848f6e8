/*
 * Builds the OkHttpClient through NetworkSetup from two tagged bindings: the interceptor list and
 * the timeout in seconds.
 */
package com.zenlalin.sunamiandroid.dependency_injection

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import org.kodein.di.bindings.NoArgSimpleBindingKodein
import org.kodein.di.generic.instance

internal object OkHttpClientFactory : (NoArgSimpleBindingKodein<Any?>) -> OkHttpClient {
    override fun invoke(singletonBindingKodein: NoArgSimpleBindingKodein<Any?>): OkHttpClient =
        NetworkSetup.createHttpClient(
            interceptors = singletonBindingKodein.instance<List<Interceptor>>("interceptors"),
            timeOutInSeconds = singletonBindingKodein.instance<Long>("timeout_in_seconds")
        )
}

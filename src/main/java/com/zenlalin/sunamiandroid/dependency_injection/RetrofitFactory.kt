/*
 * Builds the main Retrofit instance through NetworkSetup from the untagged OkHttpClient and
 * Converter.Factory plus the string tagged api_endpoint.
 */
package com.zenlalin.sunamiandroid.dependency_injection

import okhttp3.OkHttpClient
import org.kodein.di.bindings.NoArgSimpleBindingKodein
import org.kodein.di.generic.instance
import retrofit2.Converter
import retrofit2.Retrofit

internal object RetrofitFactory : (NoArgSimpleBindingKodein<Any?>) -> Retrofit {
    override fun invoke(singletonBindingKodein: NoArgSimpleBindingKodein<Any?>): Retrofit =
        NetworkSetup.createRetrofit(
            client = singletonBindingKodein.instance<OkHttpClient>(),
            converterFactory = singletonBindingKodein.instance<Converter.Factory>(),
            baseUrl = singletonBindingKodein.instance<String>("api_endpoint")
        )
}

/*
 * Builds the Google-facing Retrofit instance through NetworkSetup from three Kodein lookups: the
 * untagged OkHttpClient, the untagged Converter.Factory and the string tagged google_api_endpoint.
 */
package com.zenlalin.sunamiandroid.dependency_injection

import okhttp3.OkHttpClient
import org.kodein.di.bindings.NoArgSimpleBindingKodein
import org.kodein.di.generic.instance
import retrofit2.Converter
import retrofit2.Retrofit

internal object GoogleRetrofitFactory : (NoArgSimpleBindingKodein<Any?>) -> Retrofit {
    override fun invoke(singletonBindingKodein: NoArgSimpleBindingKodein<Any?>): Retrofit =
        NetworkSetup.createRetrofit(
            client = singletonBindingKodein.instance<OkHttpClient>(),
            converterFactory = singletonBindingKodein.instance<Converter.Factory>(),
            baseUrl = singletonBindingKodein.instance<String>("google_api_endpoint")
        )
}

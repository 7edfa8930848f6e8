package com.zenlalin.sunamiandroid.dependency_injection

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.instance
import org.kodein.di.generic.provider
import org.kodein.di.generic.singleton
import retrofit2.Converter
import retrofit2.Retrofit

internal object NetworkModuleBindings : (Kodein.Builder) -> Unit {
    override fun invoke(builder: Kodein.Builder) = with(builder) {
        // One shared mutable list. The tagged List binding below returns this same object, so
        // interceptors added here before the client is first built are included in it.
        // Tagged: Kodein 6 can't find an untagged generic binding for a requester that is its own context (by instance()).
        bind<MutableList<Interceptor>>(tag = "mutable_interceptors") with singleton {
            NetworkSetup.createInteceptors().toMutableList()}

        bind<List<Interceptor>>(tag = "interceptors") with provider {
            instance<MutableList<Interceptor>>("mutable_interceptors")
        }

        // A single client serves both Retrofit instances, so calls to the Google endpoint also
        // pass through the token, cookie and company interceptors.
        bind<OkHttpClient>() with singleton(creator = OkHttpClientFactory)
        bind<String>(tag = "api_endpoint") with provider(ApiBaseUrlProvider)
        bind<String>(tag = "google_api_endpoint") with provider(GoogleApiBaseUrlProvider)
        // The ObjectMapper is mainModule's (Joda dates, NON_NULL).
        // Only the base URL differs from the untagged Retrofit.
        bind<Retrofit>(tag = "google") with singleton(creator = GoogleRetrofitFactory)
        bind<Converter.Factory>() with singleton {
            NetworkSetup.createConverterFactory(
                instance()
            )
        }
        bind<Retrofit>() with singleton(creator = RetrofitFactory)
        // Returns Unit explicitly, because `with` yields its last expression and invoke must
        // return Unit.
        Unit
    }
}

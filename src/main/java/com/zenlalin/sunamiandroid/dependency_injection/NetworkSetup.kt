/*
 * Builds the shared networking pieces: an ordered interceptor list, a Jackson converter factory,
 * an OkHttpClient, and Retrofit instances that combine them. createHttpClient consumes the
 * interceptor list, and createRetrofit takes that client, the converter factory and one of the
 * endpoint constants as its base URL.
 */
package com.zenlalin.sunamiandroid.dependency_injection

import com.zenlalin.sunamiandroid.network.interceptors.AddCompanyInterceptor
import com.zenlalin.sunamiandroid.network.interceptors.AddCookiesInterceptor
import com.zenlalin.sunamiandroid.network.interceptors.AddTokenInterceptor
import com.zenlalin.sunamiandroid.network.interceptors.ReceivedCookiesInterceptor
import com.zenlalin.sunamiandroid.network.interceptors.RefreshTokenInterceptor
import com.fasterxml.jackson.databind.ObjectMapper
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.jackson.JacksonConverterFactory
import java.util.concurrent.TimeUnit

object NetworkSetup {
    const val TIMEOUT_IN_SECONDS = 120L
    /**
     * Retrofit's builder rejects a base URL whose path doesn't end in "/", so both endpoints keep
     * the trailing slash.
     */
    const val API_ENDPOINT: String = "https://backend.example/api/"
    const val GOOGLE_API_ENDPOINT: String = "https://maps.googleapis.com/maps/api/"

    // Interceptors are applied in this order
    fun createInteceptors(): List<Interceptor> {
        return mutableListOf(
            RefreshTokenInterceptor(),
            ReceivedCookiesInterceptor(),
            AddCookiesInterceptor(),
            AddTokenInterceptor(),
            AddCompanyInterceptor()
        ).toList()
    }

    fun createConverterFactory(mapper: ObjectMapper): JacksonConverterFactory =
        JacksonConverterFactory.create(mapper)

    fun createRetrofit(
        client: OkHttpClient,
        converterFactory: Converter.Factory,
        baseUrl: String
    ): Retrofit =
        Retrofit.Builder()
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(converterFactory)
            .baseUrl(baseUrl)
            .client(client)
            .build()

    /**
     * The same timeout applies separately to connect, read and write, so with TIMEOUT_IN_SECONDS
     * each phase may take up to 120 seconds.
     */
    fun createHttpClient(
        interceptors: List<Interceptor>,
        timeOutInSeconds: Long
    ): OkHttpClient {
        val builder =
            OkHttpClient.Builder()
                .connectTimeout(timeOutInSeconds, TimeUnit.SECONDS)
                .readTimeout(timeOutInSeconds, TimeUnit.SECONDS)
                .writeTimeout(timeOutInSeconds, TimeUnit.SECONDS)
        // These are added as application interceptors in list order, so the first one sees each
        // request first and its response last.
        for (interceptor in interceptors) builder.addInterceptor(interceptor)
        return builder.build()
    }
}

/*
 * OkHttp interceptor that puts a bearer token from PreferencesManager into the Authorization
 * header of each request, or removes that header when no token is stored.
 */
package com.zenlalin.sunamiandroid.network.interceptors

import com.zenlalin.sunamiandroid.dependency_injection.AppKodeinAwareDelegate
import com.zenlalin.sunamiandroid.preferences.PreferencesManager
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response
import org.kodein.di.KodeinAware
import org.kodein.di.generic.instance

class AddTokenInterceptor : Interceptor, KodeinAware by AppKodeinAwareDelegate {

  private val preferencesManager: PreferencesManager by instance()


  @Throws(IOException::class)
  override fun intercept(chain: Interceptor.Chain): Response =
    chain.run {
      // The builder extension already returns a built Request, so proceed can take it directly.
      proceed(request().newBuilder().addAuthHeader(preferencesManager))
    }
}

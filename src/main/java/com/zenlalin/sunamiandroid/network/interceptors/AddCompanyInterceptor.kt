/*
 * OkHttp interceptor that rewrites each outgoing request so its Company-Id header matches the
 * current company in PreferencesManager, then passes the request on down the chain.
 */
package com.zenlalin.sunamiandroid.network.interceptors

import com.zenlalin.sunamiandroid.dependency_injection.AppKodeinAwareDelegate
import com.zenlalin.sunamiandroid.preferences.PreferencesManager
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response
import org.kodein.di.KodeinAware
import org.kodein.di.generic.instance

class AddCompanyInterceptor : Interceptor, KodeinAware by AppKodeinAwareDelegate {

  /**
   * Resolved from the app's Kodein container on first use.
   */
  private val preferencesManager: PreferencesManager by instance()


  @Throws(IOException::class)
  override fun intercept(chain: Interceptor.Chain): Response =
    chain.run {
      proceed(request().newBuilder().addCompanyHeader(preferencesManager))
    }
}

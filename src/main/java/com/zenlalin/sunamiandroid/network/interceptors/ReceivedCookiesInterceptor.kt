/*
 * OkHttp interceptor that lets the request run, then saves any Set-Cookie values from the response
 * as the stored cookie set that AddCookiesInterceptor sends later.
 */
package com.zenlalin.sunamiandroid.network.interceptors

import com.zenlalin.sunamiandroid.dependency_injection.AppKodeinAwareDelegate
import com.zenlalin.sunamiandroid.preferences.PreferencesManager
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response
import org.kodein.di.KodeinAware
import org.kodein.di.generic.instance

class ReceivedCookiesInterceptor : Interceptor, KodeinAware by AppKodeinAwareDelegate {

  private val preferencesManager: PreferencesManager by instance()

  @Throws(IOException::class)
  override fun intercept(chain: Interceptor.Chain): Response {

    val originResponse = chain.proceed(chain.request())

    // If the response has no Set-Cookie headers, the saved cookies are left alone. Otherwise the
    // whole set is replaced rather than merged, and duplicate values collapse into one.
    originResponse.headers(SET_COOKIE).takeIf { it.isNotEmpty() }?.let { headers ->
      preferencesManager.cookies = headers.filterNotNull().toSet()
    }

    // The response is returned unchanged.
    return originResponse
  }

  private companion object {
    private const val SET_COOKIE = "Set-Cookie"
  }
}

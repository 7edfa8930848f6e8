/*
 * OkHttp interceptor that adds every stored cookie to each outgoing request, one Cookie header per
 * value, then forwards the request.
 */
package com.zenlalin.sunamiandroid.network.interceptors

import com.zenlalin.sunamiandroid.dependency_injection.AppKodeinAwareDelegate
import com.zenlalin.sunamiandroid.preferences.PreferencesManager
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response
import org.kodein.di.KodeinAware
import org.kodein.di.generic.instance

class AddCookiesInterceptor : Interceptor, KodeinAware by AppKodeinAwareDelegate {

  private val preferencesManager: PreferencesManager by instance()

  @Throws(IOException::class)
  override fun intercept(chain: Interceptor.Chain): Response {

    val builder = chain.request().newBuilder()

    // A null cookie set adds nothing. addHeader appends rather than replaces, so any Cookie
    // headers already on the request stay. Example: two stored cookies produce two Cookie headers.
    preferencesManager.cookies.orEmpty().forEach {
      builder.addHeader(COOKIE, it)
    }

    return chain.proceed(builder.build())
  }

  private companion object {
    private const val COOKIE = "Cookie"
  }
}

/*
 * Retries requests that fail with a 401 or 498 status once the auth token has been refreshed. Each
 * request is sent once. On one of those codes, unless the URL ends with "refresh", authenticate
 * blocks on AuthModule's refresh and rebuilds the original request through addAuthHeader. The
 * first response is closed, the rebuilt request is sent once more, and its response replaces the
 * first. With no stored token or a failed refresh, the original response is returned unchanged.
 */
package com.zenlalin.sunamiandroid.network.interceptors

import com.zenlalin.sunamiandroid.SunamiApp
import com.zenlalin.sunamiandroid.authorization.AuthModule
import com.zenlalin.sunamiandroid.dependency_injection.AppKodeinAwareDelegate
import com.zenlalin.sunamiandroid.preferences.PreferencesManager
import com.zenlalin.sunamiandroid.utils.toStringOrEmpty
import java.util.concurrent.atomic.AtomicBoolean
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import org.kodein.di.KodeinAware
import org.kodein.di.generic.instance

class RefreshTokenInterceptor : Interceptor, KodeinAware by AppKodeinAwareDelegate {

    private val preferencesManager: PreferencesManager by instance()
    private val authModule: AuthModule by instance()

    private var wasInitialized = AtomicBoolean(false)

    private fun initModules() {
        if (!wasInitialized.get()) {
            wasInitialized.set(true)
        }
    }

    private companion object {
        @Deprecated("")
        private const val TOKEN_EXPIRED_CODE = 498

        @Deprecated(message = "")
        private const val UNAUTHORIZED_CODE = 401

        @Deprecated("")
        private const val REFRESH_SUFFIX = "refresh"
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        var response = chain.proceed(request)
        if (isResponseCanBeUpdatedWithAuth(response, request)) {
            request = authenticate(response)
            if (request != null) {
                // OkHttp takes a new request on this chain only once the previous response is closed.
                response.close()
                chain.proceed(request)?.let { response = it }
            }
        }
        return response
    }

    /**
     * The suffix check ignores case, so a 401 from ".../Refresh" gives false and the refresh call
     * itself never triggers another refresh.
     */
    private fun isResponseCanBeUpdatedWithAuth(response: Response, request: Request): Boolean =
        (response.code() == UNAUTHORIZED_CODE || response.code() == TOKEN_EXPIRED_CODE) &&
                !request.url()?.toString().toStringOrEmpty().endsWith(REFRESH_SUFFIX, true)

    fun authenticate(response: Response): Request? {
        initModules()
        if (preferencesManager.token.isNullOrEmpty()) {
            return null
        }

        try {
            // Locking on SunamiApp makes concurrent 401s refresh the token one at a time rather
            // than in parallel.
            synchronized(SunamiApp) {
                authModule.refreshToken().blockingGet()
                return addAuthHeader(preferencesManager, response.request().newBuilder())
            }
        } catch (e: Exception) {
        }

        return null
    }
}

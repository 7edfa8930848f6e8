/*
 * Header helpers shared by the interceptors. Each one first removes its header, then adds it back
 * only if preferences hold a non-blank value, and returns the finished request. The extension
 * forms just pass their builder to the plain functions.
 */
package com.zenlalin.sunamiandroid.network.interceptors

import com.zenlalin.sunamiandroid.preferences.PreferencesManager
import com.zenlalin.sunamiandroid.utils.isNotNullOrBlank
import okhttp3.Request

private const val HEADER_AUTHORIZATION = "Authorization"
private const val HEADER_COMPANY = "Company-Id"
private const val BEARER = "Bearer"

fun Request.Builder.addAuthHeader(preferencesManager: PreferencesManager): Request =
  addAuthHeader(preferencesManager, this)

@Suppress("MemberVisibilityCanBePrivate")
fun addAuthHeader(
  preferencesManager: PreferencesManager,
  requestBuilder: Request.Builder
): Request {
  // Removing first means a header already on the request is never duplicated or left stale.
  val builder = requestBuilder.removeHeader(HEADER_AUTHORIZATION)

  // Example: token abc becomes "Bearer abc". A null or blank token leaves the request with no
  // Authorization header.
  preferencesManager.token.takeIf { it.isNotNullOrBlank() }?.let { token ->
    builder.addHeader(HEADER_AUTHORIZATION, "$BEARER $token")
  }

  return builder.build()
}

fun Request.Builder.addCompanyHeader(preferencesManager: PreferencesManager): Request =
  addCompanyHeader(preferencesManager, this)

@Suppress("MemberVisibilityCanBePrivate")
fun addCompanyHeader(
  preferencesManager: PreferencesManager,
  requestBuilder: Request.Builder
): Request {
  val builder = requestBuilder.removeHeader(HEADER_COMPANY)

  // Skipped when there is no current company or its id is null or blank.
  preferencesManager.currentCompany?.id?.takeIf { it.isNotNullOrBlank() }?.let { company ->
    builder.addHeader(HEADER_COMPANY, company)
  }

  return builder.build()
}

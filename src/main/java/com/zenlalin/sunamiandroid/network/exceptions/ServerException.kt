/*
 * API failure for server errors, with a fixed message from string resources.
 */
package com.zenlalin.sunamiandroid.network.exceptions

import com.zenlalin.sunamiandroid.R
import com.zenlalin.sunamiandroid.getStringApp

/**
 * The status code defaults to 500 when none is passed; an explicit null stays null.
 */
class ServerException(statusCode: Int? = STATUS_CODE) : ApiException(
  ERROR_MESSAGE,
  statusCode
) {

  companion object {
    private const val STATUS_CODE = 500
    private val ERROR_MESSAGE: String = R.string.server_error.getStringApp()
  }
}

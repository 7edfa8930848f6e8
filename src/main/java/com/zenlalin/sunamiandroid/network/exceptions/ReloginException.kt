/*
 * API failure asking the user to log in again, keeping the caller's status code.
 */
package com.zenlalin.sunamiandroid.network.exceptions

import com.zenlalin.sunamiandroid.R
import com.zenlalin.sunamiandroid.getStringApp

class ReloginException(statusCode: Int?) : ApiException(
  ERROR_MESSAGE,
  statusCode
) {

  companion object {
    /**
     * Resolved once, when the companion object is first initialized.
     */
    private val ERROR_MESSAGE: String = R.string.relogin_error.getStringApp()
  }
}

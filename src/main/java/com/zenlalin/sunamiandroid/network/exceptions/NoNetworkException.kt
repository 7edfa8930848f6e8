/*
 * API failure with no status code, using a fixed no-internet message from string resources.
 */
package com.zenlalin.sunamiandroid.network.exceptions

import com.zenlalin.sunamiandroid.R
import com.zenlalin.sunamiandroid.getStringApp

class NoNetworkException : ApiException(ERROR_MESSAGE) {

  companion object {
    private val ERROR_MESSAGE: String = R.string.no_internet_connection.getStringApp()
  }
}

package com.zenlalin.sunamiandroid.network.exceptions

import com.zenlalin.sunamiandroid.R
import com.zenlalin.sunamiandroid.getStringApp
import com.zenlalin.sunamiandroid.rx_bus.RxBus
import com.zenlalin.sunamiandroid.rx_bus.events.ReloginEvent

class ReloginException(statusCode: Int?) : ApiException(
  ERROR_MESSAGE,
  statusCode
) {

  init {
    // Every construction broadcasts a ReloginEvent, even if the exception is never thrown, so
    // create it only when a relogin is really needed.
    RxBus.send(ReloginEvent(statusCode))
  }

  companion object {
    /**
     * Read once on first use of the class, not per instance.
     */
    private val ERROR_MESSAGE: String = R.string.relogin_error.getStringApp()
  }
}

package com.zenlalin.sunamiandroid.rx_bus

import io.reactivex.Flowable
import io.reactivex.processors.PublishProcessor

object RxBus  {
  private val bus = PublishProcessor.create<Any>()

  /**
   * Events go only to subscribers already attached; a PublishProcessor keeps no backlog, so
   * anything sent before subscribing is lost.
   */
  fun send(obj: Any) {
    bus.onNext(obj)
  }

  // only events of exactly the given class are passed on
  fun <T> filter(eventClass: Class<T>): Flowable<T> = bus.filter { it.javaClass == eventClass }.cast(eventClass)
}

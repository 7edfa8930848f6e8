/*
 * Reports whether the calling thread is the main looper's thread.
 */
package com.zenlalin.sunamiandroid.utils

import android.os.Looper

object Preconditions {
    val isMainThread get() = Looper.getMainLooper().thread == Thread.currentThread()
}

/*
 * Wraps android.util.Log so that every level logs only in debug builds. Each level method picks
 * one of three Log overloads: tag, message and throwable together; the throwable's own message
 * when the message is null; or the message alone when there is no throwable. When both the message
 * and the throwable are null, nothing is logged.
 */
package com.zenlalin.sunamiandroid.utils

import android.util.Log

import com.zenlalin.sunamiandroid.BuildConfig

object Logger {

    /**
     * Read from BuildConfig.DEBUG; when it is false, every method below returns without logging.
     */
    private val isDebug = BuildConfig.DEBUG

    private const val DEFAULT_TAG = ""
    private const val DEFAULT_MESSAGE = ""

    /**
     * With only a tag, the default empty message is logged; for example, e("map") writes an empty
     * entry under the tag map.
     */
    fun e(
            tag: String = DEFAULT_TAG,
            message: String? = DEFAULT_MESSAGE,
            throwable: Throwable? = null
    ) {
        if (isDebug) {
            throwable?.let {
                val _message = message
                if (_message != null) {
                    Log.e(tag, _message, it)
                } else {
                    Log.e(tag, it.message, it)
                }
            } ?: message?.let {
                Log.e(tag, message)
            }
        }
    }

    fun d(
            tag: String = DEFAULT_TAG,
            message: String? = DEFAULT_MESSAGE,
            throwable: Throwable? = null
    ) {
        if (isDebug) {
            throwable?.let {
                val _message = message
                if (_message != null) {
                    Log.d(tag, _message, it)
                } else {
                    Log.d(tag, it.message, it)
                }
            } ?: message?.let {
                Log.d(tag, message)
            }
        }
    }

    fun w(tag: String = DEFAULT_TAG, message: String? = DEFAULT_MESSAGE, throwable: Throwable? = null) {
        if (isDebug) {
            throwable?.let {
                val _message = message
                if (_message != null) {
                    Log.w(tag, _message, it)
                } else {
                    Log.w(tag, it.message, it)
                }
            } ?: message?.let {
                Log.w(tag, message)
            }
        }
    }

    fun i(tag: String = DEFAULT_TAG, message: String? = DEFAULT_MESSAGE, throwable: Throwable? = null) {
        if (isDebug) {
            throwable?.let {
                val _message = message
                if (_message != null) {
                    Log.i(tag, _message, it)
                } else {
                    Log.i(tag, it.message, it)
                }
            } ?: message?.let {
                Log.i(tag, message)
            }
        }
    }

    fun v(tag: String = DEFAULT_TAG, message: String? = DEFAULT_MESSAGE, throwable: Throwable? = null) {
        if (isDebug) {
            throwable?.let {
                val _message = message
                if (_message != null) {
                    Log.v(tag, _message, it)
                } else {
                    Log.v(tag, it.message, it)
                }
            } ?: message?.let {
                Log.v(tag, message)
            }
        }
    }

    /**
     * Prefixes the message with MAIN_THREAD or WORKER_THREAD, as Preconditions.isMainThread
     * reports, then logs it at info level.
     */
    fun threadInfo(tag: String, message: String) {
        if (isDebug) {
            if (Preconditions.isMainThread) {
                i(tag, "MAIN_THREAD: $message")
            } else {
                i(tag, "WORKER_THREAD: $message")
            }
        }
    }

    /**
     * Prints to standard error only when the throwable is non-null and the build is a debug build.
     */
    fun printStackTrace(throwable: Throwable?) {
        if (throwable != null && isDebug) {
            throwable.printStackTrace()
        }
    }
}

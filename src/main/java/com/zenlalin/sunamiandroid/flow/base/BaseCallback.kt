/*
 * Adds a no-access message to the progress and message callbacks.
 */
package com.zenlalin.sunamiandroid.flow.base

interface BaseCallback : ProgressCallback, MessageCallback {
    fun showNoAccessMessage()
}

package com.zenlalin.sunamiandroid.utils

import com.zenlalin.sunamiandroid.BuildConfig

/**
 * For example, getExtra("id") gives the application id followed by ".extra.id".
 */
object MiscellaneousUtils {
    /**
     * A Bundle/Intent key unique to this app: the application id followed by the given suffix.
     */
    fun getExtra(name: String): String = "${BuildConfig.APPLICATION_ID}.extra.$name"
}

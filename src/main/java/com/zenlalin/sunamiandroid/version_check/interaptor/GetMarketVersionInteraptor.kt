/*
 * Fetches the raw store version text; a failed lookup is reported as an IOException.
 */
package com.zenlalin.sunamiandroid.version_check.interaptor

import java.io.IOException

interface GetMarketVersionInteraptor {
    @Throws(IOException::class)
    fun getVersion(): String
}

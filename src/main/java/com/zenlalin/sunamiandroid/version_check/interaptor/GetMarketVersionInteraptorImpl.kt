package com.zenlalin.sunamiandroid.version_check.interaptor

import org.jsoup.Jsoup
import java.io.IOException
import java.util.concurrent.TimeUnit

/**
 * Reads the version shown on the app's store page at marketUrl (the element marked
 * itemprop="softwareVersion"); a page without it is an IOException.
 */
class GetMarketVersionInteraptorImpl(
    private val timeoutInSeconds: Long,
    private val marketUrl: String
) : GetMarketVersionInteraptor {

    @Throws(IOException::class)
    override fun getVersion(): String =
        Jsoup.connect(marketUrl)
            .timeout(TimeUnit.SECONDS.toMillis(timeoutInSeconds).toInt())
            .get()
            .selectFirst("[itemprop=softwareVersion]")
            ?.text()?.trim()
            ?: throw IOException("No version on $marketUrl")
}

/*
 * Builds versions from text and parses each one with toVersion. The store version comes from
 * GetMarketVersionInteraptor and the installed version comes from a fixed string. The Rx forms
 * wrap the blocking getters, so the work runs only on subscription. Because RxJava 2 rejects null
 * values, a version that cannot be parsed makes those Singles fail instead of emitting.
 */
package com.zenlalin.sunamiandroid.version_check.provider

import com.zenlalin.sunamiandroid.version_check.interaptor.GetMarketVersionInteraptor
import com.zenlalin.sunamiandroid.version_check.model.Version
import com.zenlalin.sunamiandroid.version_check.model.VersionModel

import io.reactivex.Single

import java.io.IOException

class VersionProviderImpl constructor(
    private val getMarketVersionInteraptor: GetMarketVersionInteraptor
) : VersionProvider {
    override val verionInPlayStore: Version?
        @Throws(IOException::class)
        get() {
            val versionText = getMarketVersionInteraptor.getVersion()
            return toVersion(versionText)
        }

    // the market lookup runs inside map so it only happens on subscription
    override val verionInPlayStoreRx: Single<Version>
        get() = Single.just(true).map { verionInPlayStore }

    override val installedVersion: Version?
        get() {
            // Hard-coded text that the store version is compared against.
            val versionText = "3.4.4"
            return toVersion(versionText)
        }

    override val installedVersionRx: Single<Version>
        get() = Single.fromCallable { installedVersion }

    private fun toVersion(versionText: String): Version? {
        return try {
            var array = versionText.splitToSequence(".")
                .map { x -> x.toInt() }
                .toList()

            VersionModel(
                majorVersion = array[0],
                minorVersion = array[1],
                patchVersion = array[2]
            )
        } catch (e: Exception) {
            null
        }
    }
}

/*
 * Source of the store and installed versions, each offered both as a blocking nullable value and
 * as a Single.
 */
package com.zenlalin.sunamiandroid.version_check.provider

import com.zenlalin.sunamiandroid.providers.Provider
import com.zenlalin.sunamiandroid.version_check.model.Version

import io.reactivex.Single

import java.io.IOException

interface VersionProvider : Provider<Version> {
    @get:Throws(IOException::class)
    val verionInPlayStore: Version?
    val verionInPlayStoreRx: Single<Version>
    val installedVersion: Version?
    val installedVersionRx: Single<Version>
}

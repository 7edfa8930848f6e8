/*
 * Turns the store and installed versions from a VersionProvider into one update status by zipping
 * both Singles and comparing the results.
 */
package com.zenlalin.sunamiandroid.version_check.module

import com.zenlalin.sunamiandroid.version_check.enums.UpdateStatus
import com.zenlalin.sunamiandroid.version_check.model.Version
import com.zenlalin.sunamiandroid.version_check.provider.VersionProvider

import io.reactivex.Single
import io.reactivex.functions.BiFunction

class VersionModuleImpl constructor(private val versionProvider: VersionProvider) : VersionModule {
    /**
     * The store version is the receiver, so it is the one treated as newer. Any error from either
     * side becomes NOT_NEED_UPDATE, and that includes a version that is null or cannot be parsed.
     */
    override fun checkNewVersion(): Single<UpdateStatus> =
        versionProvider.verionInPlayStoreRx
            .zipWith(
                versionProvider.installedVersionRx,
                BiFunction { playStoreVersion: Version, installedVersion: Version ->
                    playStoreVersion.compateForUpdate(installedVersion)
                })
            .onErrorResumeNext { Single.just(UpdateStatus.NOT_NEED_UPDATE) }

}

/*
 * Contract for an update check that emits a single UpdateStatus.
 */
package com.zenlalin.sunamiandroid.version_check.module

import com.zenlalin.sunamiandroid.version_check.enums.UpdateStatus

import io.reactivex.Single

interface VersionModule {
    fun checkNewVersion(): Single<UpdateStatus>
}

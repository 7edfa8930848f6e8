/*
 * A singleton that passes update checks to the VersionModule bound in the app's Kodein container,
 * so callers do not need to inject one themselves.
 */
package com.zenlalin.sunamiandroid.version_check.module

import com.zenlalin.sunamiandroid.dependency_injection.AppKodeinAwareDelegate
import com.zenlalin.sunamiandroid.version_check.enums.UpdateStatus

import io.reactivex.Single

import org.kodein.di.KodeinAware
import org.kodein.di.generic.instance

object VersionModuleDelegate : VersionModule, KodeinAware by AppKodeinAwareDelegate {
    private val versionModule: VersionModule by instance()

    override fun checkNewVersion(): Single<UpdateStatus> = versionModule.checkNewVersion()
}

/*
 * Exposes SyncModule operations by forwarding each call to the SyncModule instance bound in the
 * app-wide Kodein container.
 */
package com.zenlalin.sunamiandroid.sync

import com.zenlalin.sunamiandroid.dependency_injection.AppKodeinAwareDelegate
import org.kodein.di.KodeinAware
import org.kodein.di.generic.instance

class SyncDelegate : SyncModule, KodeinAware by AppKodeinAwareDelegate {
    private val syncModule: SyncModule by instance()
    override fun loadPackages() = syncModule.loadPackages()
    override fun loadEnums() = syncModule.loadEnums()
}

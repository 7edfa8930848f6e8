/*
 * Forwards both permission checks to a PermissionsManager resolved from the app-wide Kodein
 * container, so callers need no injection setup of their own. Reading permissions in the
 * initializer resolves that manager as soon as the delegate is constructed.
 */
package com.zenlalin.sunamiandroid.preferences.permissions

import com.zenlalin.sunamiandroid.dependency_injection.AppKodeinAwareDelegate
import org.kodein.di.KodeinAware
import org.kodein.di.generic.instance

class PermissionManagerDelegate : PermissionsManager, KodeinAware by AppKodeinAwareDelegate {
    private val permissionsManager: PermissionsManager by instance()

    // Snapshot taken at construction; later changes stay local to this delegate
    override var permissions: List<String> = permissionsManager.permissions

    /**
     * The spread operator passes each name on individually instead of as one array argument.
     */
    override fun hasAtLeastOneOfPermissions(vararg permissionsToCheck: String): Boolean =
            permissionsManager.hasAtLeastOneOfPermissions(*permissionsToCheck)

    override fun hasAllPermissions(vararg permissionsToCheck: String): Boolean =
            permissionsManager.hasAllPermissions(*permissionsToCheck)
}

/*
 * Persists the permission list in SharedPreferences as one comma-joined string and caches it in
 * companion-object state shared by every instance. The getter reads preferences only until the
 * cache flag is set. The setter writes through with a synchronous commit and then updates the
 * cache, which also sets the flag.
 */
package com.zenlalin.sunamiandroid.preferences.permissions

import android.content.SharedPreferences

class PermissionsManagerImpl(
        private val preferences: SharedPreferences
) : PermissionsManager {
    companion object {
        private const val SEPARATOR = ","
        @get:Synchronized
        @set:Synchronized
        var isCashedInRam = false

        @get:Synchronized
        @set:Synchronized
        var currentCashedInPermissions: List<String> = listOf()
            set(value) {
                field = value
                isCashedInRam = true
            }
    }

    override var permissions: List<String>
        get() {
            if (! isCashedInRam) {
                // Assigning here runs the custom setter, so the flag flips and later reads skip
                // preferences.
                currentCashedInPermissions = getPermissionsReal()
            }
            return currentCashedInPermissions
        }

        set(value) {
            setPermissionsReal(value)

            currentCashedInPermissions = value
        }

    private fun getPermissionsReal(): List<String> =
            preferences
                    .getString("permissions", "")!!
                    .split(SEPARATOR)

    private fun setPermissionsReal(value: List<String>) {
        preferences
                .edit()
                .putString("permissions",
                        value.joinToString(SEPARATOR))
                .commit()
    }

    override fun hasAtLeastOneOfPermissions(vararg permissionsToCheck: String): Boolean {
        var found = false
        for (s in permissionsToCheck)
            if (permissions.contains(s)) {
                found = true
                break
            }
        return found
    }

    override fun hasAllPermissions(vararg permissionsToCheck: String) =
            permissions.containsAll(permissionsToCheck.toList())
}

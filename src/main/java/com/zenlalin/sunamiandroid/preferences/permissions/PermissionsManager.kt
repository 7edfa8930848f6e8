/*
 * Declares the permission list and two primitive checks, then builds convenience checks from
 * hasAllPermissions, so an implementation supplies only the list and the two checks.
 */
package com.zenlalin.sunamiandroid.preferences.permissions

interface PermissionsManager {
    var permissions: List<String>

    fun hasAtLeastOneOfPermissions(vararg permissionsToCheck: String) : Boolean

    fun hasAllPermissions(vararg permissionsToCheck: String) : Boolean

    fun hasPermissionToSeeProducts() =
            hasAllPermissions(
                    Permissions.GetCustomers,
                    Permissions.GetCustomerProducts,
                    Permissions.GetProducts
            )

    /**
     * This is the viewing set plus UpdateCustomerProducts, so it is false whenever
     * hasPermissionToSeeProducts is false.
     */
    fun hasPermissionForProductInstallation() =
            hasAllPermissions(
                    Permissions.GetCustomers,
                    Permissions.GetCustomerProducts,
                    Permissions.UpdateCustomerProducts,
                    Permissions.GetProducts
            )
}

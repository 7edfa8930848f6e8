/*
 * Defines the callbacks a product status view uses for status changes, issue reports and
 * deinstallation.
 */
package com.zenlalin.sunamiandroid.views.product_status_view

import com.zenlalin.sunamiandroid.enums.ProductStatus

interface ProductStatusCallback {
    fun updateProductStatus(newStatus: ProductStatus)

    fun reportIssue()

    fun deinstall()
}

/*
 * Renders S6_CRITICAL_TECHNICAL_PROBLEM with the ic_s6 icon, an activate text action and a
 * separate uninstall entry.
 */
package com.zenlalin.sunamiandroid.views.product_status_view.ui_delegate.delegates

import com.zenlalin.sunamiandroid.R
import com.zenlalin.sunamiandroid.enums.ProductStatus
import com.zenlalin.sunamiandroid.views.product_status_view.ProductStatusCallback
import com.zenlalin.sunamiandroid.views.product_status_view.ui_delegate.IconProductStatusUiDelegate

class S6UiDelegate : IconProductStatusUiDelegate() {
    override val status: ProductStatus
        get() = ProductStatus.S6_CRITICAL_TECHNICAL_PROBLEM

    override val statusIconRes: Int
        get() = R.drawable.ic_s6

    override val hasAction: Boolean
        get() = true

    override val actionIconRes: Int?
        get() = null

    override val actionTextRes: Int?
        get() = R.string.activate

    /**
     * Makes the inherited uninstall text visible whenever canRespond is true; among the delegates
     * shown, S6 is the only one that overrides this.
     */
    override val shouldShowSeparatedUninstall: Boolean
        get() = true

    /**
     * The activate action asks the callback to move the product to S3_INSTALLED_OPERATIONAL.
     */
    override fun onActionInvoked(callback: ProductStatusCallback) =
        callback.updateProductStatus(ProductStatus.S3_INSTALLED_OPERATIONAL)
}

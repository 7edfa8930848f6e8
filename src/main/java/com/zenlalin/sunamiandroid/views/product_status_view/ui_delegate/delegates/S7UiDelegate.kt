/*
 * Renders S7_DEINSTALLED with the ic_s7 icon and no visible action.
 */
package com.zenlalin.sunamiandroid.views.product_status_view.ui_delegate.delegates

import com.zenlalin.sunamiandroid.R
import com.zenlalin.sunamiandroid.enums.ProductStatus
import com.zenlalin.sunamiandroid.views.product_status_view.ProductStatusCallback
import com.zenlalin.sunamiandroid.views.product_status_view.ui_delegate.IconProductStatusUiDelegate

class S7UiDelegate : IconProductStatusUiDelegate() {
    override val status: ProductStatus
        get() = ProductStatus.S7_DEINSTALLED

    override val statusIconRes: Int
        get() = R.drawable.ic_s7

    /**
     * Because hasAction is false, the inherited updates hide both the action text and the action
     * image regardless of canRespond.
     */
    override val hasAction: Boolean
        get() = false

    override val actionIconRes: Int?
        get() = null

    override val actionTextRes: Int?
        get() = null

    /**
     * If invoked, the action asks the callback to set the status to S3_INSTALLED_OPERATIONAL.
     */
    override fun onActionInvoked(callback: ProductStatusCallback) =
        callback.updateProductStatus(ProductStatus.S3_INSTALLED_OPERATIONAL)
}

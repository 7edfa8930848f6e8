/*
 * Renders S2_WAITING_FOR_INSTALLATION with the ic_s2 icon and no action.
 */
package com.zenlalin.sunamiandroid.views.product_status_view.ui_delegate.delegates

import com.zenlalin.sunamiandroid.R
import com.zenlalin.sunamiandroid.enums.ProductStatus
import com.zenlalin.sunamiandroid.views.product_status_view.ProductStatusCallback
import com.zenlalin.sunamiandroid.views.product_status_view.ui_delegate.IconProductStatusUiDelegate

class S2UiDelegate : IconProductStatusUiDelegate() {
    override val status: ProductStatus
        get() = ProductStatus.S2_WAITING_FOR_INSTALLATION

    override val statusIconRes: Int
        get() = R.drawable.ic_s2

    /**
     * hasAction false means the inherited updates hide the action text and image even when
     * canRespond is true, and the uninstall text keeps its default of hidden.
     */
    override val hasAction: Boolean
        get() = false

    override val actionIconRes: Int?
        get() = null

    override val actionTextRes: Int?
        get() = null

    /**
     * A no-op, matching the absence of any action for this status.
     */
    override fun onActionInvoked(callback: ProductStatusCallback) = Unit
}

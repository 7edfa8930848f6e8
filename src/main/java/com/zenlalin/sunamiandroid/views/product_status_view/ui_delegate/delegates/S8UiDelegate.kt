/*
 * Renders S8_OWNED with the ic_s8 icon and configures no action text, action icon or uninstall
 * entry.
 */
package com.zenlalin.sunamiandroid.views.product_status_view.ui_delegate.delegates

import com.zenlalin.sunamiandroid.R
import com.zenlalin.sunamiandroid.enums.ProductStatus
import com.zenlalin.sunamiandroid.views.product_status_view.ProductStatusCallback
import com.zenlalin.sunamiandroid.views.product_status_view.ui_delegate.IconProductStatusUiDelegate

class S8UiDelegate : IconProductStatusUiDelegate() {
    override val status: ProductStatus
        get() = ProductStatus.S8_OWNED

    override val statusIconRes: Int
        get() = R.drawable.ic_s8

    /**
     * hasAction false hides the action text and image no matter what canRespond is.
     */
    override val hasAction: Boolean
        get() = false

    override val actionIconRes: Int?
        get() = null

    override val actionTextRes: Int?
        get() = null

    /**
     * A no-op, since no action is offered for this status.
     */
    override fun onActionInvoked(callback: ProductStatusCallback) = Unit
}

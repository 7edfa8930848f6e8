/*
 * Renders S1_WAITING_FOR_DEPOSIT with the ic_s1 icon and no action.
 */
package com.zenlalin.sunamiandroid.views.product_status_view.ui_delegate.delegates

import com.zenlalin.sunamiandroid.R
import com.zenlalin.sunamiandroid.enums.ProductStatus
import com.zenlalin.sunamiandroid.views.product_status_view.ProductStatusCallback
import com.zenlalin.sunamiandroid.views.product_status_view.ui_delegate.IconProductStatusUiDelegate

class S1UiDelegate : IconProductStatusUiDelegate() {
    override val status: ProductStatus
        get() = ProductStatus.S1_WAITING_FOR_DEPOSIT

    override val statusIconRes: Int
        get() = R.drawable.ic_s1

    /**
     * With hasAction false and both action resources null, the inherited updates hide the action
     * text and image whatever canRespond is, and the uninstall text stays hidden because it is not
     * overridden.
     */
    override val hasAction: Boolean
        get() = false

    override val actionIconRes: Int?
        get() = null

    override val actionTextRes: Int?
        get() = null

    /**
     * Does nothing, since this status offers no action.
     */
    override fun onActionInvoked(callback: ProductStatusCallback) = Unit
}

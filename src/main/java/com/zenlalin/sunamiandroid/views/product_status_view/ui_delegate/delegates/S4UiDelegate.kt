/*
 * Renders S4_INSTALLED_DEACTIVATED with the ic_s4 icon and, like S3, a report_an_issue text action
 * that calls reportIssue on the callback.
 */
package com.zenlalin.sunamiandroid.views.product_status_view.ui_delegate.delegates

import com.zenlalin.sunamiandroid.R
import com.zenlalin.sunamiandroid.enums.ProductStatus
import com.zenlalin.sunamiandroid.views.product_status_view.ProductStatusCallback
import com.zenlalin.sunamiandroid.views.product_status_view.ui_delegate.IconProductStatusUiDelegate

class S4UiDelegate : IconProductStatusUiDelegate() {
    override val status: ProductStatus
        get() = ProductStatus.S4_INSTALLED_DEACTIVATED

    override val statusIconRes: Int
        get() = R.drawable.ic_s4

    override val hasAction: Boolean
        get() = true

    /**
     * A null icon keeps the action image hidden even when hasAction and canRespond are both true,
     * so the action shows as text alone.
     */
    override val actionIconRes: Int?
        get() = null

    override val actionTextRes: Int?
        get() = R.string.report_an_issue

    override fun onActionInvoked(callback: ProductStatusCallback) = callback.reportIssue()
}

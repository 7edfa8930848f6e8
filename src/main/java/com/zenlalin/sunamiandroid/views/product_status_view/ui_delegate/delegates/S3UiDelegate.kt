/*
 * Renders S3_INSTALLED_OPERATIONAL with the ic_s3 icon and a text-only action labelled from
 * report_an_issue, which asks the callback to report an issue.
 */
package com.zenlalin.sunamiandroid.views.product_status_view.ui_delegate.delegates

import com.zenlalin.sunamiandroid.R
import com.zenlalin.sunamiandroid.enums.ProductStatus
import com.zenlalin.sunamiandroid.views.product_status_view.ProductStatusCallback
import com.zenlalin.sunamiandroid.views.product_status_view.ui_delegate.IconProductStatusUiDelegate

class S3UiDelegate : IconProductStatusUiDelegate() {
    override val status: ProductStatus
        get() = ProductStatus.S3_INSTALLED_OPERATIONAL

    override val statusIconRes: Int
        get() = R.drawable.ic_s3

    override val hasAction: Boolean
        get() = true

    /**
     * No action icon, so the inherited update keeps the action image hidden; only the action text
     * appears, and only while canRespond is true.
     */
    override val actionIconRes: Int?
        get() = null

    override val actionTextRes: Int?
        get() = R.string.report_an_issue

    override fun onActionInvoked(callback: ProductStatusCallback) = callback.reportIssue()
}

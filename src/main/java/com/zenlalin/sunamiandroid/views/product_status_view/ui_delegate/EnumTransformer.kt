/*
 * Maps each ProductStatus value to the delegate that draws that status in the status view and
 * decides what its action does. The when is an expression with no else branch, so it must cover
 * every constant, and adding a status without a matching delegate here fails to compile.
 */
package com.zenlalin.sunamiandroid.views.product_status_view.ui_delegate

import com.zenlalin.sunamiandroid.enums.ProductStatus
import com.zenlalin.sunamiandroid.views.product_status_view.ui_delegate.delegates.S1UiDelegate
import com.zenlalin.sunamiandroid.views.product_status_view.ui_delegate.delegates.S2UiDelegate
import com.zenlalin.sunamiandroid.views.product_status_view.ui_delegate.delegates.S3UiDelegate
import com.zenlalin.sunamiandroid.views.product_status_view.ui_delegate.delegates.S4UiDelegate
import com.zenlalin.sunamiandroid.views.product_status_view.ui_delegate.delegates.S6UiDelegate
import com.zenlalin.sunamiandroid.views.product_status_view.ui_delegate.delegates.S7UiDelegate
import com.zenlalin.sunamiandroid.views.product_status_view.ui_delegate.delegates.S8UiDelegate

/**
 * A new delegate object is created on each call; no instance is cached or reused between calls.
 */
fun ProductStatus.toUIDelegate(): ProductStatusUiDelegate =
    when (this) {
        ProductStatus.S1_WAITING_FOR_DEPOSIT -> S1UiDelegate()
        ProductStatus.S2_WAITING_FOR_INSTALLATION -> S2UiDelegate()
        ProductStatus.S3_INSTALLED_OPERATIONAL -> S3UiDelegate()
        ProductStatus.S4_INSTALLED_DEACTIVATED -> S4UiDelegate()
        ProductStatus.S6_CRITICAL_TECHNICAL_PROBLEM -> S6UiDelegate()
        ProductStatus.S7_DEINSTALLED -> S7UiDelegate()
        ProductStatus.S8_OWNED -> S8UiDelegate()
    }

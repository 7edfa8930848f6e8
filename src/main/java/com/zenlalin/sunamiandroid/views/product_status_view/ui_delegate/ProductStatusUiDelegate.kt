/*
 * Contract for per-status behaviour: run the status action through a ProductStatusCallback and
 * redraw a ProductStatusView.
 */
package com.zenlalin.sunamiandroid.views.product_status_view.ui_delegate

import com.zenlalin.sunamiandroid.views.product_status_view.ProductStatusCallback
import com.zenlalin.sunamiandroid.views.product_status_view.ProductStatusView

interface ProductStatusUiDelegate {
    fun onActionInvoked(callback: ProductStatusCallback)

    fun updateView(view: ProductStatusView)
}

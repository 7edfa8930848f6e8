package com.zenlalin.sunamiandroid.views.product_status_view.ui_delegate

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.isVisible

import com.zenlalin.sunamiandroid.views.product_status_view.ProductStatusView

/**
 * Base for delegates that describe each status with resource ids and flags, while the shared
 * update methods apply them to the views.
 */
abstract class IconProductStatusUiDelegate : ProductStatusView.BaseProductStatusUiDelegate() {
    /**
     * Resource id for an icon for an action for this [status], null if there is no icon
     */
    abstract val actionIconRes: Int?

    /**
     * Resource id for a text for an action for this [status], null if there is no text
     */
    abstract val actionTextRes: Int?

    /**
     * Is there an available action for this [status]
     */
    abstract val hasAction: Boolean

    /**
     * Resource id for an icon for this [status]
     */
    abstract val statusIconRes: Int

    /**
     * Should an action to uninstall the product be shown for this [status].
     */
    open val shouldShowSeparatedUninstall = false

    /**
     * The status icon is always set, because statusIconRes is non-null for every delegate.
     */
    override fun updateStatusImageView(statusImageView: AppCompatImageView) =
        statusImageView.setImageResource(statusIconRes)

    override fun updateActionImageView(
        actionImageView: AppCompatImageView,
        canRespond: Boolean
    ) {
        // The old image is left in place when actionIconRes is null, and the view is then hidden
        // by the rule below.
        actionIconRes?.let { actionImageView.setImageResource(it) }
        // All three must hold: the status has an action, the user can respond, and an icon exists.
        // Every delegate here returns a null icon, so this view stays hidden.
        actionImageView.isVisible = hasAction && canRespond
                && actionIconRes != null
    }

    override fun updateActionTextView(
        actionTextView: AppCompatTextView,
        canRespond: Boolean
    ) {
        // The old text is kept when actionTextRes is null. Visibility does not check for text, so
        // a delegate with hasAction true should supply actionTextRes.
        actionTextRes?.let { actionTextView.text = actionTextView.context.getString(it) }
        actionTextView.isVisible = canRespond && hasAction
    }

    override fun updateUninstallTextView(
        uninstallTextView: AppCompatTextView,
        canRespond: Boolean
    ) {
        // This depends only on shouldShowSeparatedUninstall and canRespond, not on hasAction.
        uninstallTextView.isVisible = shouldShowSeparatedUninstall && canRespond
    }
}

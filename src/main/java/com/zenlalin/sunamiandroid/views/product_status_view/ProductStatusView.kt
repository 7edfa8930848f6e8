/*
 * Shows a product's status icon and label with optional action and uninstall controls, handing all
 * rendering to a ProductStatusUiDelegate picked from the current status. Construction inflates the
 * layout, reads the respond flag, wires clicks and renders with a null delegate that hides the
 * view. setNewStatus swaps the delegate and re-renders. Action clicks go to the delegate with this
 * view as its callback, and the callback overrides forward to the external callback when one is
 * set.
 */
package com.zenlalin.sunamiandroid.views.product_status_view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.zenlalin.sunamiandroid.R
import com.zenlalin.sunamiandroid.enums.ProductStatus
import com.zenlalin.sunamiandroid.utils.setOnClickListenerToViews
import com.zenlalin.sunamiandroid.views.product_status_view.ui_delegate.ProductStatusUiDelegate
import com.zenlalin.sunamiandroid.views.product_status_view.ui_delegate.toUIDelegate

class ProductStatusView : FrameLayout, View.OnClickListener, ProductStatusCallback {
    /**
     * Each override below uses a safe call, so with no callback set, events are dropped silently.
     */
    var callback: ProductStatusCallback? = null

    /**
     * Combined with canRespond via && before it reaches the delegate, so the action and uninstall
     * hooks get true only when both flags are true.
     */
    var canInstall: Boolean = false
    var canRespond: Boolean = false

    /**
     * Starts as the null delegate, so the view stays GONE until a status is set.
     */
    private var uiDelegate: ProductStatusUiDelegate = NullProductStatusUiDelegate()

    /**
     * Lazy lookups must not be read before the layout is inflated in initView.
     */
    private val ivProductStatus: AppCompatImageView by lazy { findViewById(R.id.ivProductStatus) }
    private val tvProductStatus: AppCompatTextView by lazy { findViewById(R.id.tvProductStatus) }
    private val ivAction: AppCompatImageView by lazy { findViewById(R.id.ivAction) }
    private val tvAction: AppCompatTextView by lazy { findViewById(R.id.tvAction) }
    private val vAction: View by lazy { findViewById(R.id.vAction) }
    private val tvUninstall: AppCompatTextView by lazy { findViewById(R.id.tvDeinstall) }
    private val vUninstall: View by lazy { findViewById(R.id.vDeinstall) }

    constructor(context: Context) : super(context) {
        initView(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        initView(context, attrs)
    }

    private fun initView(context: Context, attr: AttributeSet?) {
        // Attaching the layout to this frame must come before updateView, which reads the lazy
        // views.
        inflate(context, R.layout.view_product_status, this)
        attr?.let {
            val typedArray = context.obtainStyledAttributes(it, R.styleable.ProductStatusView)
            // Only canRespond comes from XML attributes, with a default of false; canInstall stays
            // false until setNewStatus is called.
            canRespond = typedArray.getBoolean(R.styleable.ProductStatusView_psv_can_respond, false)
            typedArray.recycle()
        }

        // This view handles both areas, and onClick tells them apart by view id.
        setOnClickListenerToViews(this, vAction, vUninstall)
        // Renders with the null delegate, so a freshly built view is hidden.
        updateView()
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.vAction -> {
                // Passing this view as the callback routes anything the delegate reports through
                // the overrides below.
                uiDelegate.onActionInvoked(this)
            }
            R.id.vDeinstall -> {
                // Uninstall goes straight to the callback without involving the delegate.
                this.deinstall()
            }
        }
    }

    override fun updateProductStatus(newStatus: ProductStatus) {
        callback?.updateProductStatus(newStatus)
    }

    override fun reportIssue() {
        callback?.reportIssue()
    }

    override fun deinstall() {
        callback?.deinstall()
    }

    fun setNewStatus(status: Int?, canInstall: Boolean) {
        setNewStatus(status?.let { ProductStatus.getByValue(it) }, canInstall)
    }

    fun setNewStatus(status: ProductStatus?, canInstall: Boolean) {
        this.canInstall = canInstall
        // A null status falls back to the null delegate, which hides the view.
        this.uiDelegate = status?.toUIDelegate() ?: NullProductStatusUiDelegate()
        updateView()
    }

    private fun updateView() {
        this.uiDelegate.updateView(this)
    }

    /**
     * Template for status delegates: updateView shows the view, runs the hooks in order, then sets
     * the action area's visibility from what the icon and label hooks left visible, so those hooks
     * must run first.
     */
    abstract class BaseProductStatusUiDelegate : ProductStatusUiDelegate {
        override fun updateView(view: ProductStatusView) {
            view.visibility = View.VISIBLE

            updateStatusImageView(view.ivProductStatus)
            updateStatusTextView(view.tvProductStatus)
            // Example: canRespond true and canInstall false pass false to all three action-related
            // hooks.
            updateActionImageView(view.ivAction, view.canRespond && view.canInstall)
            updateActionTextView(view.tvAction, view.canRespond && view.canInstall)
            updateUninstallTextView(view.tvUninstall, view.canRespond && view.canInstall)

            // The action area is shown only while its icon or its label is visible
            val isInteractionAvailable =
                view.ivAction.visibility == View.VISIBLE || view.tvAction.visibility == View.VISIBLE
            view.vAction.visibility = if (isInteractionAvailable) View.VISIBLE else View.GONE
        }

        abstract fun updateStatusImageView(statusImageView: AppCompatImageView)
        open fun updateStatusTextView(statusTextView: AppCompatTextView) {
            // A null status sets null text, so the label is empty.
            statusTextView.text = status?.strNameToDisplay
        }

        abstract fun updateActionImageView(
            actionImageView: AppCompatImageView,
            canRespond: Boolean,
        )

        abstract fun updateActionTextView(actionTextView: AppCompatTextView, canRespond: Boolean)
        abstract val status: ProductStatus?
        abstract fun updateUninstallTextView(
            uninstallTextView: AppCompatTextView,
            canRespond: Boolean,
        )
    }

    /**
     * Used when there is no status: it hides the whole view and ignores action clicks.
     */
    private class NullProductStatusUiDelegate : ProductStatusUiDelegate {
        override fun updateView(view: ProductStatusView) {
            view.visibility = View.GONE
        }

        override fun onActionInvoked(callback: ProductStatusCallback) {
            // nothing
        }
    }
}

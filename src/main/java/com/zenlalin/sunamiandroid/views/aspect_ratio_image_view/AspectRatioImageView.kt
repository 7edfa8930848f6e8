/*
 * Sizes an image view from its measured width: height is width divided by the aspect ratio, plus a
 * fixed extra height. The ratio, the change threshold and the extra height can be set from XML
 * attributes or at runtime, and a new ratio is only accepted when it differs enough from the
 * current one.
 */
package com.zenlalin.sunamiandroid.views.aspect_ratio_image_view

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView

import com.zenlalin.sunamiandroid.R

import kotlin.properties.Delegates

class AspectRatioImageView : AppCompatImageView {

    var threshold: Double = DEFAULT_ASPECT_RATIO_THRESHOLD
    var addHeight: Int = DEFAULT_ADD_HEIGHT
    /**
     * A new value is kept only when it differs from the current one by more than threshold. With
     * threshold 0.1, going from 1.5 to 1.55 is rejected and 1.5 to 1.7 is accepted; a difference
     * of exactly 0.1 is also rejected.
     */
    var aspectRatio: Double by Delegates.vetoable(
            initialValue = DEFAULT_ASPECT_RATIO,
            onChange = { _, oldValue, newValue ->
                Math.abs(oldValue - newValue) > threshold
            })

    constructor(context: Context) : super(context) {
        init(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        init(context, attrs)
    }

    /**
     * With no attributes the defaults stay: ratio 1.5, threshold 0.1 and no extra height.
     */
    private fun init(ctx: Context, attr: AttributeSet?) {
        attr?.let {
            val typedArray = ctx.obtainStyledAttributes(it, R.styleable.AspectRatioImageView)
            // The threshold is read before the ratio so that the XML threshold already governs the
            // veto on the XML ratio.
            threshold = typedArray.getFloat(R.styleable.AspectRatioImageView_threshold, DEFAULT_ASPECT_RATIO_THRESHOLD.toFloat()).toDouble()
            aspectRatio = typedArray.getFloat(R.styleable.AspectRatioImageView_aspect_ratio, DEFAULT_ASPECT_RATIO.toFloat()).toDouble()
            addHeight = typedArray.getDimensionPixelSize(R.styleable.AspectRatioImageView_addHeight, DEFAULT_ADD_HEIGHT)
            typedArray.recycle()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The parent measure runs first so measuredWidth is available; the height it computed is
        // then replaced.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val width = measuredWidth
        // For example, a width of 300 with a ratio of 1.5 gives 200, and the fractional part is
        // dropped by toInt.
        val height = (width / aspectRatio).toInt()
        setMeasuredDimension(width, height + addHeight)
    }

    companion object {
        private const val DEFAULT_ASPECT_RATIO = 1.5
        private const val DEFAULT_ASPECT_RATIO_THRESHOLD = 0.1
        private const val DEFAULT_ADD_HEIGHT = 0
    }

}

package com.zenlalin.sunamiandroid.views.touch_image_view

import android.content.Context
import android.graphics.Matrix
import android.graphics.PointF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import androidx.appcompat.widget.AppCompatImageView

/**
 * Image view zoomed by pinching and, while zoomed, moved by dragging. The callback hears when a zoom starts (the
 * scale leaves 1) and ends (pinched back to 1, or resetZoom).
 */
class TouchImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatImageView(context, attrs) {

    companion object {
        private const val MAX_SCALE = 4f
    }

    private var callback: TouchImageViewCallback? = null
    /**
     * Taken after the super constructor has applied the XML attributes, so resetZoom restores the
     * scale type set in layout.
     */
    private val fitScaleType = scaleType
    private val baseMatrix = Matrix()
    private val zoomMatrix = Matrix()
    private var scale = 1f
    private var lastTouch: PointF? = null

    private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            // Clamped to 1..4. Reaching exactly 1 ends the zoom instead of scaling further.
            val newScale = (scale * detector.scaleFactor).coerceIn(1f, MAX_SCALE)
            if (newScale == 1f) {
                resetZoom()
            } else {
                // startZoom has to run before the first postScale, so that baseMatrix holds the
                // fitted placement.
                if (scale == 1f) startZoom()
                // zoomMatrix already holds the old scale, so only the ratio is applied: going from
                // 2 to 3 scales by 1.5 around the pinch focus.
                zoomMatrix.postScale(newScale / scale, newScale / scale, detector.focusX, detector.focusY)
                scale = newScale
                applyZoom()
            }
            return true
        }
    })

    fun setCallback(callback: TouchImageViewCallback?) {
        this.callback = callback
    }

    /** Back to the fitted image; a running zoom is reported as ended. */
    fun resetZoom() {
        val wasZoomed = scale != 1f
        scale = 1f
        zoomMatrix.reset()
        scaleType = fitScaleType
        if (wasZoomed) callback?.zoomEnded(this)
    }

    private fun startZoom() {
        // The fitted placement is the base the zoom is applied on.
        baseMatrix.set(imageMatrix)
        scaleType = ScaleType.MATRIX
        callback?.zoomStarted(this)
    }

    private fun applyZoom() {
        imageMatrix = Matrix(baseMatrix).apply { postConcat(zoomMatrix) }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        scaleDetector.onTouchEvent(event)
        when (event.actionMasked) {
            // Dragging works only while zoomed, with one finger and no pinch running. A move with
            // no lastTouch only records the point.
            MotionEvent.ACTION_MOVE -> if (scale > 1f && !scaleDetector.isInProgress && event.pointerCount == 1) {
                lastTouch?.let {
                    zoomMatrix.postTranslate(event.x - it.x, event.y - it.y)
                    applyZoom()
                }
                lastTouch = PointF(event.x, event.y)
            }
            MotionEvent.ACTION_DOWN -> lastTouch = PointF(event.x, event.y)
            else -> lastTouch = null
        }
        // While zoomed, the pager around must not take the drag for a page swipe.
        parent?.requestDisallowInterceptTouchEvent(scale > 1f)
        // Always consumed, so the scale detector receives the whole gesture from its first down.
        return true
    }
}

package com.zenlalin.sunamiandroid.utils

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View

/**
 * Dims a view while it is pressed and restores it on release or cancel. It returns false, so the
 * view's own click handling still runs.
 */
class AlphaTouchListener : View.OnTouchListener {

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        // actionMasked keeps extra-pointer downs and ups out of these branches, so a second finger
        // leaves the alpha unchanged.
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> view.alpha = PRESSED_ALPHA
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> view.alpha = 1f
        }
        return false
    }

    private companion object {
        const val PRESSED_ALPHA = 0.5f
    }
}

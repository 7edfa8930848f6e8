/*
 * Stops this pager from ever intercepting a touch for vertical movement by handing the parent
 * logic a copy of each event with y fixed at zero. It also catches IllegalArgumentException in
 * both touch paths, logs a warning and reports the event as unhandled.
 */
package com.zenlalin.sunamiandroid.views

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.viewpager.widget.ViewPager

import com.zenlalin.sunamiandroid.utils.Logger

class HackyViewPager @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null
) : ViewPager(context, attrs) {

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return try {
            // The copy keeps the times, the action, x and the meta state, but y is always 0, so
            // only horizontal movement can make the pager take over the gesture.
            val noYMovingEv = MotionEvent.obtain(ev.downTime, ev.eventTime, ev.actionMasked,
                    ev.x, NO_Y_MOVING, ev.metaState)
            super.onInterceptTouchEvent(noYMovingEv)
        } catch (e: IllegalArgumentException) {
            Logger.w(javaClass.simpleName, throwable = e)
            // The event is reported as not intercepted, so the child view keeps the gesture.
            false
        }
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        return try {
            // Unchanged events go to the normal paging logic; only the exception path differs.
            super.onTouchEvent(ev)
        } catch (e: IllegalArgumentException) {
            Logger.w(javaClass.simpleName, throwable = e)
            false
        }
    }

    companion object {
        private const val NO_Y_MOVING = 0f
    }

}

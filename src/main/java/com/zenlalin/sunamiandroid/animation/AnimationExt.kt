package com.zenlalin.sunamiandroid.animation

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.view.View
import com.zenlalin.sunamiandroid.utils.SimpleAnimatorListener

/**
 * Animates the view's alpha to [toAlpha], calling [onStart] and [onEnd] with the view.
 */
fun View.createFadeAnimator(
    toAlpha: Float = 0f,
    onStart: ((View) -> Unit)? = null,
    onEnd: ((View) -> Unit)? = null
): ObjectAnimator = ObjectAnimator.ofFloat(this, View.ALPHA, toAlpha).apply {
    // Only the end value is given to ofFloat, so the fade starts from the view's current alpha.
    // Both callbacks get the view, not the animator.
    addListener(object : SimpleAnimatorListener() {
        override fun onAnimationStart(animator: Animator) {
            onStart?.invoke(this@createFadeAnimator)
        }

        // Android also calls onAnimationEnd after cancel, so onEnd runs for a cancelled fade too.
        override fun onAnimationEnd(animator: Animator) {
            onEnd?.invoke(this@createFadeAnimator)
        }
    })
}

/**
 * Scales the view from [from] to [to] on both axes over [duration] ms; with [repeat] it goes back
 * and forth until cancelled.
 */
fun View.createScaleAnimation(from: Float, to: Float, duration: Long, repeat: Boolean): ObjectAnimator =
    ObjectAnimator.ofPropertyValuesHolder(
        this,
        PropertyValuesHolder.ofFloat(View.SCALE_X, from, to),
        PropertyValuesHolder.ofFloat(View.SCALE_Y, from, to)
    ).apply {
        this.duration = duration
        if (repeat) {
            // It runs from→to, then to→from, and so on; it never ends by itself, so the caller has
            // to cancel it.
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.REVERSE
        }
    }

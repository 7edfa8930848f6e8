/*
 * Gives every AnimatorListener callback an empty body, so subclasses override only the events they
 * need.
 */
package com.zenlalin.sunamiandroid.utils

import android.animation.Animator

abstract class SimpleAnimatorListener : Animator.AnimatorListener {
    override fun onAnimationRepeat(animator: Animator) {}
    override fun onAnimationEnd(animator: Animator) {}
    override fun onAnimationCancel(animator: Animator) {}
    override fun onAnimationStart(animator: Animator) {}
}

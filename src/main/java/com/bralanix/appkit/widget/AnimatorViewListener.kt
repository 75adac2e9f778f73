/*
 * Gives Animator.AnimatorListener empty bodies for all four callbacks, so an open subclass can
 * override only the events it needs.
 */
package com.bralanix.appkit.widget

import android.animation.Animator

open class AnimatorViewListener : Animator.AnimatorListener {
    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
    }

    override fun onAnimationRepeat(animation: Animator) {
    }

    override fun onAnimationStart(animation: Animator) {
    }

}

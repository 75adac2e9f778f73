/*
 * Animates a view in or out by scaling both axes and fading alpha together over one second with a
 * fast-out-slow-in curve. showView makes the view visible before it grows to full size. hideView
 * shrinks it to zero size and alpha but leaves visibility as it was.
 */
package com.bralanix.accountBase.util

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.ViewPropertyAnimatorListener
import androidx.interpolator.view.animation.FastOutSlowInInterpolator

object AnimationHelper {

    @JvmStatic
    fun showView(view: View, listener: ViewPropertyAnimatorListener?) {
        view.run {
            // Visibility is set before the animation starts, so a view that was GONE or INVISIBLE
            // is drawn while it grows.
            visibility = View.VISIBLE
            val duration : Long = 1000
            ViewCompat.animate(this)
                    .scaleX(1f)
                    .scaleY(1f)
                    .alpha(1f)
                    .setDuration(duration)
                    .setListener(listener)
                    .setInterpolator(FastOutSlowInInterpolator())
                    .start()
        }
    }
    fun hideView(view: View, listener: ViewPropertyAnimatorListener?) {
        view.run {
            val duration : Long = 1000
            ViewCompat.animate(this)
                    .scaleX(0f)
                    .scaleY(0f)
                    .alpha(0f)
                    .setDuration(duration)
                    .setInterpolator(FastOutSlowInInterpolator())
                    .setListener(listener)
                    .start()

        }
    }
}

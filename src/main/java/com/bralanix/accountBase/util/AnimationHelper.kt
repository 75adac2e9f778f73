package com.bralanix.accountBase.util

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.ViewPropertyAnimatorListener
import androidx.interpolator.view.animation.FastOutSlowInInterpolator

object AnimationHelper {

    @JvmStatic
    fun showView(view: View, listener: ViewPropertyAnimatorListener?) {
        view.run {
            // Made visible before the animation is built so the view is seen while it runs;
            // hideView never changes visibility.
            visibility = View.VISIBLE
            val duration : Long = 1000
            ViewCompat.e(this)
                    .f(1f)
                    .g(1f)
                    .b(1f)
                    .h(duration)
                    .j(listener)
                    .i(FastOutSlowInInterpolator())
                    .n()
        }
    }
    fun hideView(view: View, listener: ViewPropertyAnimatorListener?) {
        view.run {
            val duration : Long = 1000
            ViewCompat.e(this)
                    .f(0f)
                    .g(0f)
                    .b(0f)
                    .h(duration)
                    .i(FastOutSlowInInterpolator())
                    .j(listener)
                    .n()

        }
    }
}

/*
 * CoordinatorLayout behavior that shows a FloatingActionButton when a vertical nested scroll delta
 * is positive and hides it when the delta is negative. onStartNestedScroll opts in to vertical
 * scrolls, then onNestedScroll picks a branch from the signs of the consumed and unconsumed
 * deltas. Hiding passes a listener from createAnimatorListener. That listener shares isAnimating
 * with onNestedScroll, which blocks a second hide while one runs. Its end callback sets the button
 * INVISIBLE, so the next show branch sees it as not visible.
 */
package com.bralanix.accountBase.anim

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import androidx.core.view.ViewPropertyAnimatorListener
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.bralanix.accountBase.util.AnimationHelper

class ToTopBehavior(context: Context?, attrs: AttributeSet?)
    : FloatingActionButton.Behavior() {

    /**
     * Set and cleared only by the listener from createAnimatorListener; the show branch never
     * reads it.
     */
    private var isAnimating = false

    @SuppressLint("RestrictedApi")
    override fun onNestedScroll(coordinatorLayout: CoordinatorLayout,
                                child: FloatingActionButton,
                                target: View,
                                dxConsumed: Int,
                                dyConsumed: Int,
                                dxUnconsumed: Int,
                                dyUnconsumed: Int,
                                type: Int) {
        var consumed = dyConsumed
        var unconsumed = dyUnconsumed
        // A branch runs only when exactly one of the two deltas is non-zero. With dyConsumed 12
        // and dyUnconsumed 0 the positive branch runs, while 12 and 4 together, or 0 and 0, match
        // neither and nothing happens.
        if (consumed > 0 && unconsumed == 0 || consumed == 0 && unconsumed > 0) {
            // Scrolled down while the button is hidden -> show it
            if (child.visibility != View.VISIBLE) {
                AnimationHelper.showView(child, null)
            }
        } else if (consumed < 0 && unconsumed == 0 || consumed == 0 && unconsumed < 0) {
            // Scrolled up while the button is shown and not already animating -> hide it
            if (child.visibility == View.VISIBLE && !isAnimating) {
                AnimationHelper.hideView(child, createAnimatorListener())
            }

        }

    }

    private fun createAnimatorListener(): ViewPropertyAnimatorListener {
        return object : SimpleAnimatorListener() {

            override fun onAnimationStart(view: View) {
                isAnimating = true
            }

            override fun onAnimationEnd(view: View) {
                isAnimating = false
                // Only a completed hide makes the view INVISIBLE; a cancelled one leaves its
                // visibility as it was.
                view.visibility = View.INVISIBLE
            }

            override fun onAnimationCancel(view: View) {
                isAnimating = false
            }
        }
    }

    override fun layoutDependsOn(parent: CoordinatorLayout, child: FloatingActionButton, dependency: View): Boolean {
        // Any sibling RecyclerView counts as a dependency of the button.
        return dependency is RecyclerView
    }

    override fun onStartNestedScroll(coordinatorLayout: CoordinatorLayout, child: FloatingActionButton, directTargetChild: View, target: View, axes: Int, type: Int): Boolean {
        // axes is compared for equality, so a scroll flagged on both axes is not accepted here and
        // falls back to the superclass decision.
        return if (axes == ViewCompat.SCROLL_AXIS_VERTICAL) true else super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, axes, type)
    }
}

/*
 * Replaces RecyclerView's edge glow with a bounce effect. Overscroll pulls move the whole list
 * through translationY. Releasing the pull, or flinging into an edge, starts a spring that brings
 * translationY back to 0.
 */
package com.bralanix.widgets.recyclerview

import android.graphics.Canvas
import android.widget.EdgeEffect
import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.SpringAnimation
import androidx.dynamicanimation.animation.SpringForce
import androidx.recyclerview.widget.RecyclerView

class VerticalBounceEdgeEffectFactory : RecyclerView.EdgeEffectFactory() {

    /**
     * Instantiate and configure an {@link EdgeEffect}.
     * RecyclerView 垂直滑动到顶部和底部时的拖动回弹效果
     */
    override fun createEdgeEffect(recyclerView: RecyclerView, direction: Int): EdgeEffect {

        return object: EdgeEffect(recyclerView.context) {
            private var springAnimation: SpringAnimation? = null

            private fun createSpring(): SpringAnimation? {
                // A damping ratio of 0.5 is below 1, so the spring overshoots 0 and swings a few
                // times before it settles. The stiffness of 200 sets how fast it swings.
                return SpringAnimation(recyclerView, DynamicAnimation.TRANSLATION_Y).setSpring(SpringForce().setFinalPosition(0f).setDampingRatio(0.5f).setStiffness(200f))
            }

            private fun applyPull(deltaDistance: Float) {
                // At the bottom edge the sign is -1, so the list moves up, away from the edge
                // being pulled.
                val sign = if (direction == DIRECTION_BOTTOM) -1 else 1
                // deltaDistance is a fraction of the view size. For example, with a width of 1080
                // and a pull of 0.1, the list moves 1080 × 0.1 × 0.3 = 32.4 px.
                val translationYDelta = sign * recyclerView.width * deltaDistance * 0.3f
                recyclerView.translationY += translationYDelta
                // Cancelling here lets the finger take over from any spring that is still running.
                springAnimation?.cancel()
            }

            override fun onAbsorb(velocity: Int) {
                super.onAbsorb(velocity)
                val sign = if (direction == DIRECTION_BOTTOM) -1 else 1
                // For example, a fling of 1000 at the top edge starts the spring at 300.
                val translationVelocity = sign * velocity * 0.3f
                springAnimation?.cancel()
                springAnimation = createSpring()
                springAnimation?.setStartVelocity(translationVelocity)
                springAnimation?.start()
            }

            override fun onPull(deltaDistance: Float) {
                super.onPull(deltaDistance)

                applyPull(deltaDistance)
            }

            override fun onRelease() {
                super.onRelease()
                // With no displacement there is nothing to spring back, so no animation is
                // created.
                if (recyclerView.translationY != 0f) {
                    springAnimation = createSpring()
                    springAnimation?.start()
                }
            }

            override fun onPull(deltaDistance: Float, displacement: Float) {
                super.onPull(deltaDistance, displacement)
                applyPull(deltaDistance)
            }

            override fun draw(canvas: Canvas?): Boolean {
                // Returning false draws nothing and asks for no further frames, so no glow
                // appears.
                return false
            }

            override fun isFinished(): Boolean {
                // Reported as finished once no spring exists or the spring has stopped running.
                return springAnimation == null || !springAnimation!!.isRunning
            }
        }

    }

}

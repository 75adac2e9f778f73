/*
 * Turns horizontal overscroll of a RecyclerView into a spring-back bounce instead of a glow. Each
 * pull shifts the whole list's translationX by half the pulled fraction of its width and reports
 * the new offset to the footer callback. On release, a spring brings translationX back to 0 and
 * forwards the intermediate values to the footer when the pull went left. When that spring ends,
 * triggerFooterAction is called if the leftward pull went past threshold pixels.
 */
package com.bralanix.widgets.recyclerview

import android.graphics.Canvas
import android.widget.EdgeEffect
import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.SpringAnimation
import androidx.dynamicanimation.animation.SpringForce
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

class HorizontalBounceEdgeEffectFactory(
    val threshold: Int,
    val updateFooterTranslationX: (translationX: Float) -> Unit,
    val triggerFooterAction: () -> Unit
) : RecyclerView.EdgeEffectFactory() {

    override fun createEdgeEffect(recyclerView: RecyclerView, direction: Int): EdgeEffect {
        return object : EdgeEffect(recyclerView.context) {

            private var springAnimation: SpringAnimation? = null

            private fun createSpringAnimation(finalTranslation: Float = recyclerView.translationX): SpringAnimation {
                return SpringAnimation(recyclerView, DynamicAnimation.TRANSLATION_X)
                    .setSpring(
                        SpringForce()
                            .setFinalPosition(0f)
                            .setDampingRatio(SpringForce.DAMPING_RATIO_MEDIUM_BOUNCY)
                            .setStiffness(SpringForce.STIFFNESS_LOW)
                    )
                    .addUpdateListener { _, value, _ ->
                        if (finalTranslation < 0f) {
                            updateFooterTranslationX(value)
                        }
                    }
                    .addEndListener { _, _, _, _ ->
                        if (finalTranslation < 0f && abs(finalTranslation) > threshold) {
                            triggerFooterAction()
                        }
                    }
            }

            private fun applyPull(deltaDistance: Float) {
                // Pulling at the right edge moves the list left (negative), and pulling at the
                // left edge moves it right; for example, a width of 1000 and a deltaDistance of
                // 0.1 at the right edge give -50 px.
                val sign = if (direction == DIRECTION_RIGHT) -1 else 1
                val translationXDelta = sign * recyclerView.width * deltaDistance * 0.5f
                recyclerView.translationX += translationXDelta
                updateFooterTranslationX(recyclerView.translationX)
                // A new pull cancels any spring still bringing the list back, so the drag and the
                // spring do not both move translationX.
                springAnimation?.let {
                    it.cancel()
                    it
                }
            }

            override fun onPull(deltaDistance: Float) {
                super.onPull(deltaDistance)
                applyPull(deltaDistance)
            }

            override fun onPull(deltaDistance: Float, displacement: Float) {
                super.onPull(deltaDistance, displacement)
                applyPull(deltaDistance)
            }

            override fun onRelease() {
                super.onRelease()

                // A release within 10 px of rest starts no spring, so no footer action fires.
                if (recyclerView.translationX != 0f && abs(recyclerView.translationX.toInt()) > 10) {
                    springAnimation = createSpringAnimation().also {
                        it.start()
                    }
                }
            }

            /**
             * Reports finished whenever no spring is running, since this effect draws nothing
             * itself.
             */
            override fun isFinished(): Boolean = springAnimation?.isRunning != true

            override fun draw(canvas: Canvas?): Boolean = false

            override fun onAbsorb(velocity: Int) {
                //no-op
            }
        }
    }

}

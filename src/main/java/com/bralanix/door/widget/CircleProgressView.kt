/*
 * Draws a stroked ring that fits inside the view: a full background circle, plus an arc of
 * currentAngle degrees that starts at twelve o'clock. Each setter stores its value and calls
 * invalidate, so onDraw repaints with the new colour or angle. Both paints start with Paint's
 * default black until their setters are called.
 */
package com.bralanix.door.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * The ring around a door card while it opens: a background circle and an arc of the current angle
 * (0 to 360), starting at the top.
 */
class CircleProgressView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    /**
     * Four dp converted to pixels; at density 2.0 this is 8px.
     */
    private val strokeWidth = 4f * resources.displayMetrics.density
    /**
     * Inside apply, a bare strokeWidth would mean the Paint's own property, so the view's value is
     * qualified with this@CircleProgressView. It must be declared above the paints, or it would
     * still be 0f when they read it.
     */
    private val bgPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE; strokeWidth = this@CircleProgressView.strokeWidth }
    private val arcPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE; strokeWidth = this@CircleProgressView.strokeWidth; strokeCap = Paint.Cap.ROUND }
    private val bounds = RectF()
    private var currentAngle = 0f

    fun setColor(color: Int) {
        arcPaint.color = color
        invalidate()
    }

    fun setBgArcColor(color: Int) {
        bgPaint.color = color
        invalidate()
    }

    fun setCurrentAngle(angle: Float) {
        currentAngle = angle
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val half = strokeWidth / 2
        // The stroke is centred on the oval's edge, so the bounds are inset by half its width to
        // keep it from being clipped. For a 100px view with an 8px stroke, the bounds run from 4
        // to 96.
        bounds.set(half, half, width - half, height - half)
        canvas.drawArc(bounds, 0f, 360f, false, bgPaint)
        // Angle 0 is three o'clock and sweeps run clockwise, so starting at -90 begins at the top;
        // an angle of 90 fills the quarter from top to right. useCenter false draws only the arc,
        // not a wedge.
        canvas.drawArc(bounds, -90f, currentAngle, false, arcPaint)
    }
}

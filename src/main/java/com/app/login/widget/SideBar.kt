/*
 * Draws 28 index labels in equal horizontal bands down the view and maps each touch's y position
 * to one band. While a finger is down, entering a new band reports its label to the listener and
 * shows it in the attached text view. Lifting or cancelling hides that view and clears the
 * selection. Every event triggers a redraw and is consumed.
 */
package com.app.login.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.TextView

/**
 * The letter index beside the country list: touching a letter reports it and shows it in the
 * given text view until the touch ends.
 */
class SideBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    fun interface OnTouchingLetterChangedListener {
        fun onTouchingLetterChanged(letter: String)
    }

    private val letters = arrayOf("@") + ('A'..'Z').map { it.toString() } + arrayOf("#")
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.DKGRAY
        textAlign = Paint.Align.CENTER
    }
    private var choose = -1
    private var textView: TextView? = null
    private var listener: OnTouchingLetterChangedListener? = null

    fun setTextView(textView: TextView?) {
        this.textView = textView
    }

    fun setOnTouchingLetterChangedListener(listener: OnTouchingLetterChangedListener?) {
        this.listener = listener
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (height == 0) return
        // Example: a height of 560 gives 20 px cells and 14 px text, and "A" (index 1) is drawn
        // with its baseline at 36.
        val cell = height.toFloat() / letters.size
        paint.textSize = cell * 0.7f
        letters.forEachIndexed { i, letter ->
            canvas.drawText(letter, width / 2f, cell * (i + 1) - cell * 0.2f, paint)
        }
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        if (height == 0) return true
        // Example: y 50 on a 560 px bar gives 2.5, truncated to 2, which is "B". A y at or below
        // the bottom gives 28 or more, and the range check drops it.
        val index = (event.y / height * letters.size).toInt()
        when (event.action) {
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                choose = -1
                textView?.visibility = INVISIBLE
            }
            else -> if (index != choose && index in letters.indices) {
                choose = index
                listener?.onTouchingLetterChanged(letters[index])
                textView?.text = letters[index]
                textView?.visibility = VISIBLE
            }
        }
        invalidate()
        return true
    }
}

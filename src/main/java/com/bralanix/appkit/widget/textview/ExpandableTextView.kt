package com.bralanix.appkit.widget.textview

import android.content.Context
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView

/**
 * A text view that shows at most [collapsedLines] lines until expanded; a tap toggles it (unless a
 * content click listener takes taps) and tells the state listener.
 */
class ExpandableTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    interface OnExpandStateChangeListener {
        fun onExpandStateChanged(view: TextView?, isExpanded: Boolean)
        fun onStateChanged(state: Int)
    }

    var collapsedLines = 5
    var isExpanded = false
        private set
    private var listener: OnExpandStateChangeListener? = null
    private var contentClickListener: ((View) -> Unit)? = null

    init {
        setOnClickListener { v ->
            contentClickListener?.invoke(v)
                ?: setContent(text as? SpannableStringBuilder ?: SpannableStringBuilder(text), !isExpanded)
        }
    }

    /** Taps on the text go to this listener instead of toggling the text. */
    fun setContentClickListener(listener: ((View) -> Unit)?) {
        contentClickListener = listener
    }

    fun setOnExpandStateChangeListener(listener: OnExpandStateChangeListener?) {
        this.listener = listener
    }

    /** Shows text, expanded or collapsed. */
    fun setContent(content: SpannableStringBuilder?, expanded: Boolean) {
        val changed = expanded != isExpanded
        isExpanded = expanded
        maxLines = if (expanded) Int.MAX_VALUE else collapsedLines
        text = content ?: ""
        if (changed) {
            listener?.onExpandStateChanged(this, expanded)
            listener?.onStateChanged(if (expanded) STATE_EXPANDED else STATE_COLLAPSED)
        }
    }

    companion object {
        const val STATE_COLLAPSED = 0
        const val STATE_EXPANDED = 1
    }
}

package com.bralanix.appkit.widget.textview

import android.content.Context
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView

/**
 * A text view that shows at most [collapsedLines] lines until expanded; a tap toggles it and tells
 * the listener.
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

    init {
        setOnClickListener { setContent(text as? SpannableStringBuilder ?: SpannableStringBuilder(text), !isExpanded) }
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

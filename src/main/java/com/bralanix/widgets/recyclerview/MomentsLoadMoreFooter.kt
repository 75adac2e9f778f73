/*
 * A footer view for a list's load-more row, driven through ILoadMoreFooter. onLoading shows the
 * spinner and the loading text. onComplete hides the spinner and shows the no-more text only when
 * noMore is set; otherwise it shows blank text. The loading and noMore fields remember the state
 * so onReachBottom can redraw it.
 */
package com.bralanix.widgets.recyclerview

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.bralanix.widgets.R
import com.bralanix.widgets.utils.dpToPx
import com.github.jdsjlzx.interfaces.ILoadMoreFooter

/**
 * Load-more footer: a spinner while the next page loads, "no more" once the list has ended.
 */
class MomentsLoadMoreFooter(context: Context) : LinearLayout(context), ILoadMoreFooter {

    private val progressBar = ProgressBar(context)
    private val textView = TextView(context)
    private var loading = false
    /**
     * This stays set until setNoMore(false) is called.
     */
    private var noMore = false

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
        val padding = context.dpToPx(12f)
        setPadding(padding, padding, padding, padding)
        val size = context.dpToPx(20f)
        addView(progressBar, LayoutParams(size, size))
        addView(textView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        // Starts in the completed state, with the spinner hidden and the text empty.
        onComplete()
    }

    override fun getFootView(): View = this

    override fun onLoading() {
        loading = true
        progressBar.visibility = View.VISIBLE
        textView.setText(R.string.load_more_loading)
    }

    override fun onComplete() {
        loading = false
        progressBar.visibility = View.GONE
        textView.text = if (noMore) context.getString(R.string.load_more_no_more) else ""
    }

    override fun setNoMore(noMore: Boolean) {
        this.noMore = noMore
        // Redraws at once, which also clears loading, so calling setNoMore during a load stops the
        // spinner.
        onComplete()
    }

    fun isNoMore(): Boolean = noMore

    /**
     * The list can scroll no further: the footer shows its current state (loading, or "no more").
     */
    fun onReachBottom() {
        if (loading) onLoading() else onComplete()
    }
}

/*
 * A header view, driven through IRefreshHeader, whose height follows the pull offset. onPull sizes
 * the header and switches between states 0 and 1 at the threshold. onRelease starts a refresh only
 * from state 1; otherwise it collapses the header. While refreshing, the header holds the
 * threshold height and ignores pulls until finishRefresh returns it to state 0 at zero height.
 */
package com.bralanix.widgets.recyclerview

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.bralanix.widgets.R
import com.bralanix.widgets.utils.dpToPx
import com.github.jdsjlzx.interfaces.IRefreshHeader

/**
 * Pull-to-refresh header: grows with the drag, and refreshes when released past its full height.
 * state is 0 at rest, 1 while pulled past the threshold, 2 while refreshing.
 */
class MomentsRefreshHeader(context: Context) : LinearLayout(context), IRefreshHeader {

    /** The kind of pull this header handles: 0, a vertical drag. */
    val type: Int = 0

    private var state = STATE_NORMAL
    /**
     * The pull distance of 56 dp that arms a refresh; it is also the height held while refreshing.
     */
    private val threshold = context.dpToPx(56f)
    private var visibleHeight = 0
    private val progressBar = ProgressBar(context)
    private val textView = TextView(context)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0)
        val size = context.dpToPx(20f)
        addView(progressBar, LayoutParams(size, size))
        addView(textView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        progressBar.visibility = View.GONE
        textView.setText(R.string.refresh_pull)
        setVisibleHeight(0)
    }

    fun getState(): Int = state

    override fun getHeaderView(): View = this

    override fun onPull(delta: Float, offset: Float) {
        if (state == STATE_REFRESHING) return
        setVisibleHeight(offset.toInt())
        // For example, at density 3 the threshold is 168 px, so a 170 px offset gives state 1 and
        // a 100 px offset gives state 0.
        setState(if (visibleHeight >= threshold) STATE_RELEASE_TO_REFRESH else STATE_NORMAL)
    }

    override fun onRelease(): Boolean {
        val refresh = state == STATE_RELEASE_TO_REFRESH
        if (refresh) {
            startRefresh()
        } else if (state != STATE_REFRESHING) {
            // A release short of the threshold collapses the header; a header that is already
            // refreshing keeps its height.
            setVisibleHeight(0)
        }
        // This is true only when this release started a refresh.
        return refresh
    }

    override fun startRefresh() {
        setState(STATE_REFRESHING)
        setVisibleHeight(threshold)
    }

    override fun finishRefresh() {
        setState(STATE_NORMAL)
        setVisibleHeight(0)
    }

    private fun setState(newState: Int) {
        state = newState
        progressBar.visibility = if (newState == STATE_REFRESHING) View.VISIBLE else View.GONE
        textView.setText(
            when (newState) {
                STATE_RELEASE_TO_REFRESH -> R.string.refresh_release
                STATE_REFRESHING -> R.string.refresh_loading
                else -> R.string.refresh_pull
            }
        )
    }

    private fun setVisibleHeight(height: Int) {
        // Negative offsets are clamped to 0.
        visibleHeight = height.coerceAtLeast(0)
        val lp = layoutParams ?: ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0)
        lp.height = visibleHeight
        // Re-assigning layoutParams makes the view take the new height.
        layoutParams = lp
    }

    companion object {
        const val STATE_NORMAL = 0
        const val STATE_RELEASE_TO_REFRESH = 1
        const val STATE_REFRESHING = 2
    }
}

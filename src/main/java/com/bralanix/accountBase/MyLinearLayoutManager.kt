/*
 * A LinearLayoutManager that records the last clear vertical scroll direction as a string and
 * notes whether a smooth scroll was ever requested.
 */
package com.bralanix.accountBase

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

public class MyLinearLayoutManager(context: Context) : LinearLayoutManager(context) {
    // "false" after scrolling down by more than 5px, "true" after scrolling up
    var scrollDirection: String = ""
        private set

    /**
     * Set true by smoothScrollToPosition and never reset here; callers must clear it themselves.
     */
    var smoothScrolled = false

    override fun scrollVerticallyBy(dy: Int, recycler: RecyclerView.Recycler?, state: RecyclerView.State?): Int {
        // Moves of 5px or less in either direction keep the previous value, so dy=3 after dy=-20
        // still reads "true".
        if (dy > 5) {
            scrollDirection = "false"
        } else if (dy < -5) {
            scrollDirection = "true"
        }

        return super.scrollVerticallyBy(dy, recycler, state)
    }

    override fun smoothScrollToPosition(recyclerView: RecyclerView?, state: RecyclerView.State?, position: Int) {
        super.smoothScrollToPosition(recyclerView, state, position)
        smoothScrolled = true
    }
}

/*
 * Widens ViewPager's check for whether a child view can take a horizontal drag, so the pager only
 * starts paging when no child under the touch point can scroll. It walks the view tree
 * recursively, turning the touch point into each child's own coordinates. Children that are
 * HackyViewPager instances in the locked state are left out of the search. The override only
 * changes how scrollable children are found.
 */
package com.bralanix.discover

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager
import com.bralanix.appkit.widget.viewpager.HackyViewPager

class DiscoverTabViewPager : ViewPager {


    constructor(context: Context, attrs: AttributeSet?) :
            super(context, attrs)


    // Locked HackyViewPager children are not asked whether they can scroll
    override fun canScroll(view: View, canScroll: Boolean, dX: Int, x: Int, y: Int): Boolean {
        // Children are searched from the last index down, so the one drawn on top is tried first,
        // and the first child that can scroll ends the search.
        if (view is ViewGroup) {
            val scrollX = view.getScrollX()
            val scrollY = view.getScrollY()
            val viewGroup = view
            for (i in viewGroup.childCount - 1 downTo 0) {
                val child = viewGroup.getChildAt(i)
                if (child !is HackyViewPager || !child.isLocked()) {
                    // The touch point plus the parent's scroll offset must fall inside the child's
                    // bounds. It is then shifted by the child's left and top edges, so the
                    // recursive call gets coordinates local to that child.
                    if (x + scrollX >= child.getLeft()
                        && x + scrollX < child.getRight()
                        && y + scrollY >= child.getTop()
                        && y + scrollY < child.getBottom()
                        && canScroll(child, true, dX, x + scrollX - child.getLeft(), y + scrollY - child.getTop())
                    ) {
                        return true
                    }
                }
            }
        }
        // A drag of dX = 10 asks canScrollHorizontally(-10), which checks whether the content can
        // still move toward its left edge. The recursive calls pass true, so each nested view
        // checks its own scrolling.
        return canScroll && view.canScrollHorizontally(-dX)
    }


}

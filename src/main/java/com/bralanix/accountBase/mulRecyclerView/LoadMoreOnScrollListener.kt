/*
 * Scroll listener that, once the list comes to rest, asks the view model for the next page at the
 * bottom or reloads page 1 at the top. The layout manager must cast to both LinearLayoutManager
 * and MyLinearLayoutManager, whose scrollDirection string and smoothScrolled flag steer the
 * choice.
 */
package com.bralanix.accountBase.mulRecyclerView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bralanix.accountBase.MyLinearLayoutManager
import com.bralanix.accountBase.viewModels.RefreshLoadMoreVM

class LoadMoreOnScrollListener<T : RefreshLoadMoreVM>(private val viewModel: T)
    : RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager?
        val action = viewModel.dismissEvent.value
        // Acts only when scrolling is idle and the value inside dismissEvent is false; both nested
        // values must be non-null, or this line throws.
        if (newState == RecyclerView.SCROLL_STATE_IDLE && !action!!.value!!) {
            val lastCompletelyVisibleItemPosition = layoutManager!!.findLastCompletelyVisibleItemPosition()
            val firstVisibleItem = layoutManager.findFirstCompletelyVisibleItemPosition()
            val totalItemCount = layoutManager.itemCount
            val direction = (recyclerView.layoutManager as MyLinearLayoutManager).scrollDirection
            // A pending smooth-scroll flag is used up here: the first idle state after it clears
            // the flag and returns, so that scroll triggers no paging.
            if ((recyclerView.layoutManager as MyLinearLayoutManager).smoothScrolled) {
                (recyclerView.layoutManager as MyLinearLayoutManager).smoothScrolled = false
                return
            }
            // -1 means no item is fully visible. With 20 items, index 19 fully visible and
            // direction "false", the next page is loaded.
            if (-1 != lastCompletelyVisibleItemPosition && lastCompletelyVisibleItemPosition == totalItemCount - 1 && "false" == direction) {
                val lastChild = layoutManager.getChildAt(lastCompletelyVisibleItemPosition)
                val loadHeight = lastChild?.y ?: 0f
                recyclerView.y
                viewModel.loadNextPage()
            } else if (firstVisibleItem == 0 && "true" == direction) {
                viewModel.loadPage(1)
            }
        }
    }

}

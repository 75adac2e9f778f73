/*
 * Serves as a base view model for paged lists. Subclasses implement fetchPage and report back
 * through onDataLoaded or onLoadError. The class keeps one item list and republishes it through
 * itemsLiveData, while actionLiveData carries the index the UI should refresh from. A trailing
 * LoadMoreData or LoadNoMoreData footer is removed before new rows or a new footer are added.
 * dismissEvent is true while a fetch is pending, and finishEvent reports an empty list.
 */
package com.bralanix.accountBase.viewModels

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.bralanix.accountBase.events.Action
import com.bralanix.accountBase.events.UserAwareAction
import com.bralanix.accountBase.mulRecyclerView.ItemData
import com.bralanix.accountBase.mulRecyclerView.LoadMoreData
import com.bralanix.accountBase.mulRecyclerView.LoadNoMoreData

abstract class RefreshLoadMoreVM : BaseVM() {

    val itemsLiveData = MutableLiveData<List<ItemData>>()
    val actionLiveData = MutableLiveData<Action<Int>>()
    /**
     * The same list instance is reused and posted each time, so observers receive a mutable
     * reference rather than a snapshot.
     */
    private val items: MutableList<ItemData> = ArrayList()
    private var currentPage = 1

    abstract fun fetchPage(page: Int)

    /**
     * Nothing happens on an empty list, so the first page never gets a footer from this method.
     */
    private fun updateLoadFooter(hasNoMore: Boolean) {
        if (items.size > 0) {
            val footer = items[items.size - 1]
            if (footer is LoadNoMoreData || footer is LoadMoreData) {
                items.removeAt(items.size - 1)
            }
            items.add(if (hasNoMore) LoadNoMoreData() else LoadMoreData())
            itemsLiveData.value = items
            actionLiveData.value = Action(items.size - 1)
        }
    }

    fun loadPage(page: Int) {
        if (page == 1) {
            currentPage = 1
        }
        dismissEvent.value = Action(true)
        fetchPage(page)
    }

    fun loadNextPage() {
        // currentPage advances only when onDataLoaded succeeds, so retrying after a failed fetch
        // requests the same page again.
        updateLoadFooter(false)
        loadPage(currentPage + 1)
    }

    fun onDataLoaded(page: Int, data: List<ItemData>?) {
        dismissEvent.value = Action(false)
        // An empty first page signals that there is nothing to show. An empty later page replaces
        // the footer with LoadNoMoreData.
        if (data == null || data.isEmpty()) {
            //pop up no data avail
            if (page == 1) {
                finishEvent.value = Action(true)
            } else {
                updateLoadFooter(true)
            }
            return
        }
        finishEvent.value = Action(false)

        if (items.size > 0) {
            val item = items[items.size - 1]
            if (item is LoadMoreData || item is LoadNoMoreData) {
                items.removeAt(items.size - 1)
            }
        }
        currentPage = page
        val oldSize: Int
        if (page == 1) {
            items.clear()
            oldSize = 0
        } else {
            // Points at the last old row. For example, with 10 rows left after the footer is
            // removed, oldSize is 9.
            oldSize = items.size - 1
        }

        items.addAll(data)
        itemsLiveData.value = items
        actionLiveData.value = Action(oldSize)
    }

    fun onLoadError(message: String) {
        dismissEvent.value = Action(false)
        finishEvent.value = Action(false)
        if (!TextUtils.isEmpty(message)) {
            val errorEvent = UserAwareAction(message)
            errorEvent.setActionType(UserAwareAction.ActionType.TOAST)
            toastEvent.value = errorEvent
            // With a message, finishEvent is set again to whether any items are loaded, which
            // overrides the false set above.
            finishEvent.value = Action(items.isEmpty())
        }

        if (items.size > 0) {
            val footer = items[items.size - 1]
            if (footer is LoadMoreData || footer is LoadNoMoreData) {
                items.removeAt(items.size - 1)
                itemsLiveData.value = items
            }
        }
    }
}

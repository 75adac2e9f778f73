package com.bralanix.appkit.widget.listview

import android.widget.ListAdapter

/**
 * A refreshable list as its screens see it: the adapter it shows and whether the error state is
 * shown.
 */
open class RefreshListView {
    private var listAdapter: ListAdapter? = null

    var isErrorShown = false
        private set

    open fun setAdapter(adapter: ListAdapter) {
        listAdapter = adapter
        isErrorShown = false
    }

    fun getAdapter(): ListAdapter? = listAdapter

    fun showError() {
        isErrorShown = true
    }
}

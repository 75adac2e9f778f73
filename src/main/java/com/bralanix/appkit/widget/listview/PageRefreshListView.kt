/*
 * Extends RefreshListView with paging state: a final page number, a load flag, and a typed handle
 * on the adapter when it is a DBListViewAdapter.
 */
package com.bralanix.appkit.widget.listview

import android.widget.ListAdapter
import com.bralanix.widgets.recyclerview.DBListViewAdapter

class PageRefreshListView : RefreshListView() {
    private var finalPage: Int = 0
    private var loadEnable: Boolean? = null

    private var listViewAdapter: DBListViewAdapter<Any>? = null

    val view: PageRefreshListView
        get() = this

    fun setError(error: Boolean) {
        // Passing false makes no call, so this method can only show the error state.
        if (error) {
            showError()
        }
    }


    fun setLoadEnable(loadEnable: Boolean) {
        this.loadEnable = loadEnable
    }

    override fun setAdapter(adapter: ListAdapter) {
        super.setAdapter(adapter)
        // Any other adapter type leaves the previous listViewAdapter reference unchanged.
        if (adapter is DBListViewAdapter<*>) {
            listViewAdapter = adapter as DBListViewAdapter<Any>
        }
    }

    fun setFinalPage(finalPage: Int) {
        this.finalPage = finalPage
    }

}

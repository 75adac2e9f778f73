/*
 * RecyclerView that hands a non-null list to its adapter, which must already be set and be an
 * AbstractAdapter; a null list is ignored.
 */
package com.bralanix.widgets.recyclerview

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

class NoPageRecyclerView(context: Context, attrs: AttributeSet) :
    RecyclerView(context, attrs) {

    init {
        initAttributes(context, attrs)
    }

    fun setData(list: List<Any>?) {
        if (list == null) {
            return
        }
        (adapter as AbstractAdapter<Any>).setItems(list)
    }

    private fun initAttributes(context: Context, attrs: AttributeSet) {

    }
}

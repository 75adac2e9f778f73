/*
 * Extension helpers that install a data-bound adapter on a RecyclerView in one call. Each variant
 * sets the layout manager and builds the adapter from a fresh mutable copy of items. For an
 * LRecyclerView or a PageRecyclerView, the adapter is wrapped in an LRecyclerViewAdapter before
 * setAdapter; any other view is assigned the adapter directly. The two short wrappers choose an
 * overload by argument shape. Three arguments resolve to the single-layout setUp, and a fourth
 * function argument resolves to the multi-layout setUp.
 */
package com.bralanix.widgets.recyclerview

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.github.jdsjlzx.recyclerview.LRecyclerView
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter

/**
 * 绑定普通列表。
 *
 * 推荐写法：
 * ```kotlin
 * recyclerView.setUp(items, BR.vm, { R.layout.item })
 * ```
 */
fun <ITEM> RecyclerView.setUp(
    items: List<ITEM>?,
    variableId: Int,
    layoutIdProvider: (Int) -> Int,
    manager: RecyclerView.LayoutManager = LinearLayoutManager(context),
    onbind: (ITEM) -> Unit = {}
): RecyclerView.Adapter<*>? {
    // The adapter is built lazily, but exactly one branch reads it, so each call creates one
    // adapter.
    val recyclerAdapter by lazy {
        SingleAdapter(items?.toMutableList(), variableId, layoutIdProvider, onbind)
    }
    // The layout manager is assigned before the adapter, so the adapter is attached to a view that
    // already has a manager.
    layoutManager = manager
    if (this is LRecyclerView) {
        setAdapter(LRecyclerViewAdapter(recyclerAdapter))
    } else if (this is PageRecyclerView) {
        setAdapter(LRecyclerViewAdapter(recyclerAdapter))
    } else {
        adapter = recyclerAdapter
    }
    // Returns the view's adapter property as read back. For the wrapping views, that is whatever
    // their getAdapter reports.
    return adapter
}

/**
 * 绑定多布局列表。
 *
 * 布局与 viewType 由 MultiAdapter 通过 `layoutIdProvider`、`itemViewTypeProvider` 决定。
 */
fun <ITEM> RecyclerView.setUp(
    items: List<ITEM>?,
    variableId: Int,
    layoutIdProvider: (Int) -> Int,
    itemViewTypeProvider: (Int) -> Int,
    manager: RecyclerView.LayoutManager = LinearLayoutManager(context)
): RecyclerView.Adapter<*>? {
    val recyclerAdapter by lazy {
        // Same flow as the single-layout setUp. itemViewTypeProvider goes to MultiAdapter, and no
        // per-item callback is passed.
        MultiAdapter(items?.toMutableList(), variableId, layoutIdProvider, itemViewTypeProvider)
    }
    layoutManager = manager
    if (this is LRecyclerView) {
        setAdapter(LRecyclerViewAdapter(recyclerAdapter))
    } else if (this is PageRecyclerView) {
        setAdapter(LRecyclerViewAdapter(recyclerAdapter))
    } else {
        adapter = recyclerAdapter
    }
    return adapter
}

/**
 * setUp with the default layout manager and no per-item callback.
 */
fun <ITEM> RecyclerView.setUpWithDefaults(
    items: List<ITEM>?,
    variableId: Int,
    layoutIdProvider: (Int) -> Int
): RecyclerView.Adapter<*>? = setUp(items, variableId, layoutIdProvider)

/**
 * The multi-layout setUp with the default layout manager.
 */
fun <ITEM> RecyclerView.setUpMulti(
    items: List<ITEM>?,
    variableId: Int,
    layoutIdProvider: (Int) -> Int,
    itemViewTypeProvider: (Int) -> Int
): RecyclerView.Adapter<*>? = setUp(items, variableId, layoutIdProvider, itemViewTypeProvider)

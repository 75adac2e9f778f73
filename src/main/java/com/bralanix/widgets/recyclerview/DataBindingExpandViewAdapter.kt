/*
 * ExpandableListView adapter that holds no lists itself. It calls mGroupLists for the groups and
 * mChildLists(groupPosition) for one group's children each time it needs them, so refresh() is
 * needed after the underlying data changes. Group and child views are inflated from their own
 * layouts once, and the binding is kept in the view tag for reuse. The optional listener sees each
 * binding before the item is set under its variable id. Group and child ids are their positions.
 */
package com.bralanix.widgets.recyclerview

import android.database.DataSetObserver
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import androidx.databinding.ViewDataBinding
import com.bralanix.foundation.inflateGroup

/**
 * 可扩展列表的 DataBinding 适配器。
 *
 * 统一处理组、子项数据绑定与刷新，便于嵌套列表复用。
 */
open class DataBindingExpandViewAdapter<T, V>(
    private val mGroupLists: () -> List<T>?,
    private val mChildLists: (Int) -> List<V>?,
    private val groupVariableId: Int,
    private val groupLayoutId: Int,
    private val childVariableId: Int,
    private val childLayoutId: Int
) : BaseExpandableListAdapter() {

    /**
     * 分组与子项绑定监听。
     */
    interface OnBindingListener {
        fun onGroupBind(binding: ViewDataBinding, groupPosition: Int)
        fun onChildBind(binding: ViewDataBinding, groupPosition: Int, childPosition: Int)
    }

    private var bindingListener: OnBindingListener? = null

    fun setOnBindingListener(listener: OnBindingListener?) {
        bindingListener = listener
    }

    /**
     * Called by getChildView for each child row. The group count is checked before the child list
     * is fetched.
     */
    override fun getChild(groupPosition: Int, childPosition: Int): Any {
        val groupLists = mGroupLists()
        if (groupPosition >= (groupLists?.size ?: 0)) {
            return 0
        }
        // Throws if mChildLists returns null for this group or if childPosition is past the end of
        // that group's list.
        return mChildLists(groupPosition)?.get(childPosition)!!
    }

    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        return childPosition.toLong()
    }

    override fun getChildView(
        groupPosition: Int,
        childPosition: Int,
        isLastChild: Boolean,
        convertView: View?,
        parent: ViewGroup
    ): View {
        var view = convertView
        var binding: ViewDataBinding
        if (view == null) {
            binding = parent.inflateGroup(childLayoutId)
            view = binding.root
            // The tag keeps the binding so that the reuse branch below can cast it back without
            // inflating again.
            view.tag = binding
        } else {
            binding = view.tag as ViewDataBinding
        }
        // onChildBind runs before the child is set, so it can adjust the binding first.
        bindingListener?.onChildBind(binding, groupPosition, childPosition)
        binding.setVariable(childVariableId, getChild(groupPosition, childPosition))
        binding.executePendingBindings()
        return view
    }

    override fun getChildrenCount(groupPosition: Int): Int {
        val groupLists = mGroupLists()
        // For example, with two groups, groupPosition 2 returns 0 without calling mChildLists.
        if (groupPosition >= (groupLists?.size ?: 0)) {
            return 0
        }
        return mChildLists(groupPosition)?.size ?: 0
    }

    override fun getGroup(groupPosition: Int): Any {
        // Throws if mGroupLists returns null, even though getGroupCount treats null as zero
        // groups.
        return mGroupLists()?.get(groupPosition)!!
    }

    override fun getGroupCount(): Int {
        return mGroupLists()?.size ?: 0
    }

    override fun getGroupId(groupPosition: Int): Long {
        return groupPosition.toLong()
    }

    override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup): View {
        var view = convertView
        var binding: ViewDataBinding
        if (view == null) {
            binding = parent.inflateGroup(groupLayoutId)
            view = binding.root
            view.tag = binding
        } else {
            binding = view.tag as ViewDataBinding
        }
        bindingListener?.onGroupBind(binding, groupPosition)
        // getGroup is called for every group view, so mGroupLists is invoked once per bind.
        binding.setVariable(groupVariableId, getGroup(groupPosition))
        binding.executePendingBindings()
        return view
    }

    override fun hasStableIds(): Boolean {
        return true
    }

    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
        return true
    }

    override fun unregisterDataSetObserver(observer: DataSetObserver?) {
        // Null observers are ignored rather than passed to BaseExpandableListAdapter.
        if (observer == null) {
            return
        }
        super.unregisterDataSetObserver(observer)
    }

    fun refresh() {
        // The data is read through the functions on demand, so notifying is all that a refresh
        // needs.
        notifyDataSetChanged()
    }
}

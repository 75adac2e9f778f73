/*
 * ViewHolder base that inflates its own item view from a layout resource.
 */
package com.bralanix.appkit.base

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * 由布局资源创建itemView的ViewHolder共同父类
 */
open class BaseViewHolder(
    layoutRes: Int,
    parent: ViewGroup,
) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(layoutRes, parent, false)
) {
    /**
     * Taken from the inflated view, so it carries the parent's theme.
     */
    val context: Context = itemView.context
}

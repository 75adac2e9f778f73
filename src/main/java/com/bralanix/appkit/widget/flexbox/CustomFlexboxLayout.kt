/*
 * Lays out a list of items as flexbox children, building each child through a pluggable view
 * factory. populate clears the children, makes one view per item and shows the layout only when
 * the list has items. With no factory set, the built-in one inflates flow_layout for the hosting
 * Activity and binds each item as a DefaultFlowModel.
 */
package com.bralanix.appkit.widget.flexbox

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.util.AttributeSet
import android.view.View
import androidx.databinding.ViewDataBinding
import com.google.android.flexbox.FlexboxLayout
import com.bralanix.appkit.R
import com.bralanix.appkit.databinding.FlowLayoutBinding
import com.bralanix.foundation.inflateActivity
import com.bralanix.serviceapi.bean.DefaultFlowModel

class CustomFlexboxLayout(context: Context, attrs: AttributeSet) : FlexboxLayout(context, attrs) {

    var listener: FlexboxLayoutListener? = null

    /**
     * Used whenever listener is still null when populate runs, so every item must then be a
     * DefaultFlowModel.
     */
    val defaultListener = object : FlexboxLayoutListener {
        override fun createView(context: Context, item: Any?): View {
            val activity = findActivity(context)
            val flowBinding = activity?.let {
                it.inflateActivity<ViewDataBinding>(R.layout.flow_layout)
            } as FlowLayoutBinding
            flowBinding.flow = item as DefaultFlowModel
            flowBinding.executePendingBindings()
            return flowBinding.root
        }
    }

    // 沿ContextWrapper链逐层向下找到所在的Activity
    private fun findActivity(context: Context): Activity? {
        var current = context
        // Stops at the first Activity, or at the first context that is not a wrapper.
        while (current !is Activity && current is ContextWrapper) {
            current = current.baseContext
        }
        return current as Activity?
    }


     fun populate(list: List<Any?>?) {
        // Hiding first means a null or empty list leaves the layout gone and empty.
        visibility = View.GONE
        if (listener == null) {
            listener = defaultListener
        }
        listener?.run {
            this@CustomFlexboxLayout.removeAllViews()
            list?.forEach {
                this@CustomFlexboxLayout.addView(
                    this.createView(
                        this@CustomFlexboxLayout.context,
                        it
                    )
                )
            }
            // Elvis binds tighter than >, so this is (size ?: 0) > 0: three items make it visible,
            // while null or zero items leave it gone.
            if (list?.size ?:0 > 0)
                visibility = View.VISIBLE
        }

    }

    fun setFlexListener(listener: FlexboxLayoutListener?) {
        this.listener = listener
    }

    interface FlexboxLayoutListener {
        fun createView(context: Context, item: Any?): View
    }
}

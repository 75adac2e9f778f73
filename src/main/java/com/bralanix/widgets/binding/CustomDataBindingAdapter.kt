package com.bralanix.widgets.binding

import android.view.View

/**
 * Binding adapters the app's layouts use beyond the library's.
 */
object CustomDataBindingAdapter {
    /** A click listener bound from a layout (onClick="@{…}"). */
    @JvmStatic
    fun setOnClick(view: View, listener: View.OnClickListener?) {
        view.setOnClickListener(listener)
    }
}

/*
 * Turns an inflated layout into its binding object for the shell's four layouts, and turns a
 * root-view tag back into a layout id. getDataBinder picks the binding by layout id, then checks
 * the root view's tag before building it. getLayoutId does the reverse lookup by tag. No layout
 * here has variables or several roots, so the remaining overrides return nothing.
 */
package com.app.wwc

import android.view.View
import androidx.databinding.DataBinderMapper
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.app.wwc.databinding.ActivityMainBindingImpl
import com.app.wwc.databinding.ActivityTabBindingImpl
import com.app.wwc.databinding.ActivityWebviewBindingImpl
import com.app.wwc.databinding.LayoutSystemMessageBindingImpl
import com.bralanix.gcapp.R

/** Maps the shell's layout ids to their binding classes. */
class DataBinderMapperImpl : DataBinderMapper() {

    /**
     * A layout this mapper knows must arrive with its "_0" tag on the root, and any other tag
     * throws instead of binding the wrong views. A layout id that is not listed gives null,
     * meaning this mapper has no binding for it.
     */
    override fun getDataBinder(component: DataBindingComponent?, view: View, layoutId: Int): ViewDataBinding? {
        val tag = view.tag
        return when (layoutId) {
            R.layout.activity_main -> if ("layout/activity_main_0" == tag) ActivityMainBindingImpl(component, view) else throw IllegalArgumentException("The tag for activity_main is invalid. Received: $tag")
            R.layout.activity_tab -> if ("layout/activity_tab_0" == tag) ActivityTabBindingImpl(component, view) else throw IllegalArgumentException("The tag for activity_tab is invalid. Received: $tag")
            R.layout.activity_webview -> if ("layout/activity_webview_0" == tag) ActivityWebviewBindingImpl(component, view) else throw IllegalArgumentException("The tag for activity_webview is invalid. Received: $tag")
            R.layout.layout_system_message -> if ("layout/layout_system_message_0" == tag) LayoutSystemMessageBindingImpl(component, view) else throw IllegalArgumentException("The tag for layout_system_message is invalid. Received: $tag")
            else -> null
        }
    }

    override fun getDataBinder(component: DataBindingComponent?, views: Array<View>?, layoutId: Int): ViewDataBinding? = null

    override fun getLayoutId(tag: String?): Int = when (tag) {
            "layout/activity_main_0" -> R.layout.activity_main
            "layout/activity_tab_0" -> R.layout.activity_tab
            "layout/activity_webview_0" -> R.layout.activity_webview
            "layout/layout_system_message_0" -> R.layout.layout_system_message
            else -> 0
        }

    override fun convertBrIdToString(localId: Int): String? = null
}

/*
 * Resolves the mini-app layout to its binding class for the data binding library; every other
 * layout id yields null.
 */
package com.ww.tars.core

import android.view.View
import androidx.databinding.DataBinderMapper
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.ww.tars.core.databinding.ActivityMiniappLayoutBindingImpl

/** Maps the layout ids of the mini-app module to their binding classes. */
class DataBinderMapperImpl : DataBinderMapper() {

    override fun getDataBinder(component: DataBindingComponent?, view: View, layoutId: Int): ViewDataBinding? {
        val tag = view.tag
        return when (layoutId) {
            // The root view's tag must equal layout/activity_miniapp_layout_0. Any other tag, null
            // included, throws IllegalArgumentException instead of returning a binding.
            R.layout.activity_miniapp_layout -> if ("layout/activity_miniapp_layout_0" == tag) ActivityMiniappLayoutBindingImpl(component, view) else throw IllegalArgumentException("The tag for activity_miniapp_layout is invalid. Received: $tag")
            else -> null
        }
    }

    /**
     * No layout here binds from several root views, so this always returns null.
     */
    override fun getDataBinder(component: DataBindingComponent?, views: Array<View>?, layoutId: Int): ViewDataBinding? = null

    /**
     * Reverse lookup from tag to layout id; an unknown or null tag gives 0.
     */
    override fun getLayoutId(tag: String?): Int = when (tag) {
        "layout/activity_miniapp_layout_0" -> R.layout.activity_miniapp_layout
        else -> 0
    }

    override fun convertBrIdToString(localId: Int): String? = null
}

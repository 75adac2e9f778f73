/*
 * Resolves the PDF viewer layout to its binding class for the data binding library; every other
 * layout id yields null.
 */
package com.ww.viewer

import android.view.View
import androidx.databinding.DataBinderMapper
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.ww.viewer.databinding.ActivityPdfViewerLayoutBindingImpl

/** Maps the layout ids of the viewer module to their binding classes. */
class DataBinderMapperImpl : DataBinderMapper() {

    override fun getDataBinder(component: DataBindingComponent?, view: View, layoutId: Int): ViewDataBinding? {
        val tag = view.tag
        return when (layoutId) {
            // The root view's tag must equal layout/activity_pdf_viewer_layout_0. Any other tag,
            // null included, throws IllegalArgumentException.
            R.layout.activity_pdf_viewer_layout -> if ("layout/activity_pdf_viewer_layout_0" == tag) ActivityPdfViewerLayoutBindingImpl(component, view) else throw IllegalArgumentException("The tag for activity_pdf_viewer_layout is invalid. Received: $tag")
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
        "layout/activity_pdf_viewer_layout_0" -> R.layout.activity_pdf_viewer_layout
        else -> 0
    }

    /**
     * No variable names are provided; every id gives null.
     */
    override fun convertBrIdToString(localId: Int): String? = null
}

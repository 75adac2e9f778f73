/*
 * Maps the privacy module's five layouts to their binding classes for the data-binding library.
 * getDataBinder builds the binding for a root view after checking its tag, and getLayoutId turns
 * such a tag back into the layout id. The tag strings in both functions must match. A view whose
 * tag does not match the requested layout throws instead of getting a binding over the wrong
 * views.
 */
package com.bralanix.privacy

import android.view.View
import androidx.databinding.DataBinderMapper
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.bralanix.privacy.databinding.ActivityPrivacyListBindingImpl
import com.bralanix.privacy.databinding.AdapterPrivacyListBindingImpl
import com.bralanix.privacy.databinding.ActivityPrivacyBlockBindingImpl
import com.bralanix.privacy.databinding.AdapterPrivacyBlockBindingImpl
import com.bralanix.privacy.databinding.ActivityReportEditBindingImpl

/** Maps the layout ids of the privacy module to their binding classes. */
class DataBinderMapperImpl : DataBinderMapper() {

    override fun getDataBinder(component: DataBindingComponent?, view: View, layoutId: Int): ViewDataBinding? {
        // The root view's tag is read once and compared with the expected string for each layout.
        val tag = view.tag
        // An unknown layout id yields null, so the library can ask its other mappers.
        return when (layoutId) {
            // A mismatched or missing tag throws IllegalArgumentException, and the message
            // includes the tag that was received.
            R.layout.activity_privacy_list -> if ("layout/activity_privacy_list_0" == tag) ActivityPrivacyListBindingImpl(component, view) else throw IllegalArgumentException("The tag for activity_privacy_list is invalid. Received: $tag")
            R.layout.adapter_privacy_list -> if ("layout/adapter_privacy_list_0" == tag) AdapterPrivacyListBindingImpl(component, view) else throw IllegalArgumentException("The tag for adapter_privacy_list is invalid. Received: $tag")
            R.layout.activity_privacy_block -> if ("layout/activity_privacy_block_0" == tag) ActivityPrivacyBlockBindingImpl(component, view) else throw IllegalArgumentException("The tag for activity_privacy_block is invalid. Received: $tag")
            R.layout.adapter_privacy_block -> if ("layout/adapter_privacy_block_0" == tag) AdapterPrivacyBlockBindingImpl(component, view) else throw IllegalArgumentException("The tag for adapter_privacy_block is invalid. Received: $tag")
            R.layout.activity_report_edit -> if ("layout/activity_report_edit_0" == tag) ActivityReportEditBindingImpl(component, view) else throw IllegalArgumentException("The tag for activity_report_edit is invalid. Received: $tag")
            else -> null
        }
    }

    /**
     * Returns null for every multi-view root, so none of these layouts is bound through this
     * overload.
     */
    override fun getDataBinder(component: DataBindingComponent?, views: Array<View>?, layoutId: Int): ViewDataBinding? = null

    /**
     * This is the reverse of the tag checks above; an unknown or null tag maps to 0.
     */
    override fun getLayoutId(tag: String?): Int = when (tag) {
        "layout/activity_privacy_list_0" -> R.layout.activity_privacy_list
        "layout/adapter_privacy_list_0" -> R.layout.adapter_privacy_list
        "layout/activity_privacy_block_0" -> R.layout.activity_privacy_block
        "layout/adapter_privacy_block_0" -> R.layout.adapter_privacy_block
        "layout/activity_report_edit_0" -> R.layout.activity_report_edit
        else -> 0
    }

    /**
     * Returns null for every id, so this mapper gives no variable id a name.
     */
    override fun convertBrIdToString(localId: Int): String? = null
}

/*
 * Turns a layout id and its inflated root view into the matching binding class for the homepage
 * module's seven layouts, and turns a root view's tag back into a layout id. getDataBinder checks
 * the root's tag against the expected "layout/<name>_0" string before constructing the
 * implementation, and getLayoutId is its reverse table. Adding a layout means adding a branch to
 * both.
 */
package com.bralanix.homepage

import android.view.View
import androidx.databinding.DataBinderMapper
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.bralanix.homepage.databinding.FragmentHomepageMainBindingImpl
import com.bralanix.homepage.databinding.LayoutHomepageMainBodyBindingImpl
import com.bralanix.homepage.databinding.AdapterFunctionBindingImpl
import com.bralanix.homepage.databinding.AdapterUpcomingBindingImpl
import com.bralanix.homepage.databinding.AdapterUpcomingMoreBindingImpl
import com.bralanix.homepage.databinding.FragmentHomepageMainNonMemberBindingImpl
import com.bralanix.homepage.databinding.LayoutHomepageMainBodyNonMemberBindingImpl
import com.bralanix.homepage.R

/** Maps this module's layout ids to their binding classes. */
class DataBinderMapperImpl : DataBinderMapper() {

    /**
     * Reads the root view's tag once and compares it with the string expected for the requested
     * layout.
     */
    override fun getDataBinder(component: DataBindingComponent?, view: View, layoutId: Int): ViewDataBinding? {
        val tag = view.tag
        // An id this module does not own yields null rather than an exception, so the caller can
        // try another mapper.
        return when (layoutId) {
            // A tag that does not match throws IllegalArgumentException naming the tag received.
            // For example, this happens when a view from another layout is passed to bind with
            // R.layout.fragment_homepage_main.
            R.layout.fragment_homepage_main -> if ("layout/fragment_homepage_main_0" == tag) FragmentHomepageMainBindingImpl(component, view) else throw IllegalArgumentException("The tag for fragment_homepage_main is invalid. Received: $tag")
            R.layout.layout_homepage_main_body -> if ("layout/layout_homepage_main_body_0" == tag) LayoutHomepageMainBodyBindingImpl(component, view) else throw IllegalArgumentException("The tag for layout_homepage_main_body is invalid. Received: $tag")
            R.layout.adapter_function -> if ("layout/adapter_function_0" == tag) AdapterFunctionBindingImpl(component, view) else throw IllegalArgumentException("The tag for adapter_function is invalid. Received: $tag")
            R.layout.adapter_upcoming -> if ("layout/adapter_upcoming_0" == tag) AdapterUpcomingBindingImpl(component, view) else throw IllegalArgumentException("The tag for adapter_upcoming is invalid. Received: $tag")
            R.layout.adapter_upcoming_more -> if ("layout/adapter_upcoming_more_0" == tag) AdapterUpcomingMoreBindingImpl(component, view) else throw IllegalArgumentException("The tag for adapter_upcoming_more is invalid. Received: $tag")
            R.layout.fragment_homepage_main_non_member -> if ("layout/fragment_homepage_main_non_member_0" == tag) FragmentHomepageMainNonMemberBindingImpl(component, view) else throw IllegalArgumentException("The tag for fragment_homepage_main_non_member is invalid. Received: $tag")
            R.layout.layout_homepage_main_body_non_member -> if ("layout/layout_homepage_main_body_non_member_0" == tag) LayoutHomepageMainBodyNonMemberBindingImpl(component, view) else throw IllegalArgumentException("The tag for layout_homepage_main_body_non_member is invalid. Received: $tag")
            else -> null
        }
    }

    /**
     * Returns null for every multi-root request, so none of these layouts is bound from an array
     * of root views.
     */
    override fun getDataBinder(component: DataBindingComponent?, views: Array<View>?, layoutId: Int): ViewDataBinding? = null

    /**
     * Maps a tag to a layout id, so "layout/adapter_upcoming_0" gives R.layout.adapter_upcoming.
     * Any other tag, including null, gives 0.
     */
    override fun getLayoutId(tag: String?): Int = when (tag) {
            "layout/fragment_homepage_main_0" -> R.layout.fragment_homepage_main
            "layout/layout_homepage_main_body_0" -> R.layout.layout_homepage_main_body
            "layout/adapter_function_0" -> R.layout.adapter_function
            "layout/adapter_upcoming_0" -> R.layout.adapter_upcoming
            "layout/adapter_upcoming_more_0" -> R.layout.adapter_upcoming_more
            "layout/fragment_homepage_main_non_member_0" -> R.layout.fragment_homepage_main_non_member
            "layout/layout_homepage_main_body_non_member_0" -> R.layout.layout_homepage_main_body_non_member
            else -> 0
        }

    /**
     * No variable name is reported for any id.
     */
    override fun convertBrIdToString(localId: Int): String? = null
}

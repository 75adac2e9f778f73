/*
 * Turns a layout id plus its inflated root view into the matching binding class for the eight
 * layouts of this module, and maps root tags back to layout ids. Each layout's root carries the
 * tag "layout/<name>_0", and both directions go through that tag. A view whose tag does not match
 * is therefore rejected rather than bound with the wrong class.
 */
package com.app.user

import android.view.View
import androidx.databinding.DataBinderMapper
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.app.user.databinding.ActivityUserEditBindingImpl
import com.app.user.databinding.UserIncludeSkillBindingImpl
import com.app.user.databinding.FlowProfileBindingImpl
import com.app.user.databinding.UserGBindingImpl
import com.app.user.databinding.ActivityUserListBindingImpl
import com.app.user.databinding.ItemUserBindingImpl
import com.app.user.databinding.ActivityUserFollowedListBindingImpl
import com.app.user.databinding.ActivityUserProfileBindingImpl

/** Maps the layout ids of the user module to their binding classes. */
class DataBinderMapperImpl : DataBinderMapper() {

    /**
     * Layouts not listed here return null, meaning this mapper has no binding for them.
     */
    override fun getDataBinder(component: DataBindingComponent?, view: View, layoutId: Int): ViewDataBinding? {
        // Read once; every branch compares against this value.
        val tag = view.tag
        return when (layoutId) {
            // Example: a view from activity_user_edit tagged "layout/activity_user_edit_0" gets an
            // ActivityUserEditBindingImpl. The same layout id with any other tag, null included,
            // throws IllegalArgumentException naming the tag it received.
            R.layout.activity_user_edit -> if ("layout/activity_user_edit_0" == tag) ActivityUserEditBindingImpl(component, view) else throw IllegalArgumentException("The tag for activity_user_edit is invalid. Received: $tag")
            R.layout.user_include_skill -> if ("layout/user_include_skill_0" == tag) UserIncludeSkillBindingImpl(component, view) else throw IllegalArgumentException("The tag for user_include_skill is invalid. Received: $tag")
            R.layout.flow_profile -> if ("layout/flow_profile_0" == tag) FlowProfileBindingImpl(component, view) else throw IllegalArgumentException("The tag for flow_profile is invalid. Received: $tag")
            R.layout.user_g -> if ("layout/user_g_0" == tag) UserGBindingImpl(component, view) else throw IllegalArgumentException("The tag for user_g is invalid. Received: $tag")
            R.layout.activity_user_list -> if ("layout/activity_user_list_0" == tag) ActivityUserListBindingImpl(component, view) else throw IllegalArgumentException("The tag for activity_user_list is invalid. Received: $tag")
            R.layout.item_user -> if ("layout/item_user_0" == tag) ItemUserBindingImpl(component, view) else throw IllegalArgumentException("The tag for item_user is invalid. Received: $tag")
            R.layout.activity_user_followed_list -> if ("layout/activity_user_followed_list_0" == tag) ActivityUserFollowedListBindingImpl(component, view) else throw IllegalArgumentException("The tag for activity_user_followed_list is invalid. Received: $tag")
            R.layout.activity_user_profile -> if ("layout/activity_user_profile_0" == tag) ActivityUserProfileBindingImpl(component, view) else throw IllegalArgumentException("The tag for activity_user_profile is invalid. Received: $tag")
            else -> null
        }
    }

    /**
     * None of these layouts is bound from several root views, so the multi-root variant has
     * nothing to return.
     */
    override fun getDataBinder(component: DataBindingComponent?, views: Array<View>?, layoutId: Int): ViewDataBinding? = null

    /**
     * Inverse of the tag check above; an unknown or null tag yields 0.
     */
    override fun getLayoutId(tag: String?): Int = when (tag) {
        "layout/activity_user_edit_0" -> R.layout.activity_user_edit
        "layout/user_include_skill_0" -> R.layout.user_include_skill
        "layout/flow_profile_0" -> R.layout.flow_profile
        "layout/user_g_0" -> R.layout.user_g
        "layout/activity_user_list_0" -> R.layout.activity_user_list
        "layout/item_user_0" -> R.layout.item_user
        "layout/activity_user_followed_list_0" -> R.layout.activity_user_followed_list
        "layout/activity_user_profile_0" -> R.layout.activity_user_profile
        else -> 0
    }

    /**
     * No variable names are resolved here, so every id gives null.
     */
    override fun convertBrIdToString(localId: Int): String? = null
}

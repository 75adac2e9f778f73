/*
 * Turns a layout resource id into the matching binding object. getDataBinder looks the id up in
 * INTERNAL_LAYOUT_ID_LOOKUP to get a case number from 1 to 10, checks the root view's tag against
 * the one tag that layout accepts, and builds its binding class on that view. Ids missing from the
 * table give null, and collectDependencies names the library's base-adapters mapper as a further
 * mapper. The table is filled once in the companion object and only read afterwards.
 */
package com.bralanix.widgets

import android.util.SparseIntArray
import android.view.View
import androidx.databinding.DataBinderMapper
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.bralanix.widgets.databinding.AdapterDialogShieldingListBindingImpl
import com.bralanix.widgets.databinding.AdapterGridBusinessNeedBindingImpl
import com.bralanix.widgets.databinding.AdapterGridImageBindingImpl
import com.bralanix.widgets.databinding.AdapterGridPostBindingImpl
import com.bralanix.widgets.databinding.DialogLayoutPopupActionBindingImpl
import com.bralanix.widgets.databinding.DialogLayoutShieldingListBindingImpl
import com.bralanix.widgets.databinding.ItemBusinessTagBindingImpl
import com.bralanix.widgets.databinding.LayoutBusinessTagBindingImpl
import com.bralanix.widgets.databinding.MagicLayoutWeworkTabBindingImpl
import com.bralanix.widgets.databinding.WidgetsHotDeskReservationItemBindingImpl

/**
 * Maps this module's layout ids to their binding classes. R.layout.D is an alias of
 * widgets_hot_desk_reservation_item, so both ids map to its binding.
 */
class DataBinderMapperImpl : DataBinderMapper() {

    /**
     * Lists one further mapper, the data binding library's base-adapters mapper, and the list is
     * sized for exactly that one entry.
     */
    override fun collectDependencies(): List<DataBinderMapper> {
        val result = ArrayList<DataBinderMapper>(1)
        result.add(androidx.databinding.library.baseAdapters.DataBinderMapperImpl())
        return result
    }

    /**
     * Example: for R.layout.adapter_grid_image the lookup gives 8, and a root tagged
     * "layout/adapter_grid_image_0" yields an AdapterGridImageBindingImpl on that view; the same
     * id with any other tag throws IllegalArgumentException, and an untagged view throws
     * RuntimeException.
     */
    override fun getDataBinder(component: DataBindingComponent?, view: View, layoutId: Int): ViewDataBinding? {
        // 0 for layouts outside this module, which fall through to return null.
        val localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId)
        // The tag is required before the when, so a matched layout fails at once on an untagged
        // root.
        if (localizedLayoutId > 0) {
            // Only the "_0" tag of each layout is accepted; any other tag throws.
            val tag = view.tag ?: throw RuntimeException("view must have a tag")
            // Case numbers here must match the values put in INTERNAL_LAYOUT_ID_LOOKUP; a layout
            // added to the table without a case here falls out of the when and returns null.
            when (localizedLayoutId) {
                1 -> {
                    if ("layout/item_business_tag_0" == tag) return ItemBusinessTagBindingImpl(component, view)
                    throw IllegalArgumentException("The tag for item_business_tag is invalid. Received: $tag")
                }
                2 -> {
                    if ("layout/layout_business_tag_0" == tag) return LayoutBusinessTagBindingImpl(component, view)
                    throw IllegalArgumentException("The tag for layout_business_tag is invalid. Received: $tag")
                }
                3 -> {
                    if ("layout/adapter_dialog_shielding_list_0" == tag) return AdapterDialogShieldingListBindingImpl(component, view)
                    throw IllegalArgumentException("The tag for adapter_dialog_shielding_list is invalid. Received: $tag")
                }
                4 -> {
                    if ("layout/dialog_layout_shielding_list_0" == tag) return DialogLayoutShieldingListBindingImpl(component, view)
                    throw IllegalArgumentException("The tag for dialog_layout_shielding_list is invalid. Received: $tag")
                }
                5 -> {
                    if ("layout/dialog_layout_popup_action_0" == tag) return DialogLayoutPopupActionBindingImpl(component, view)
                    throw IllegalArgumentException("The tag for dialog_layout_popup_action is invalid. Received: $tag")
                }
                6 -> {
                    if ("layout/magic_layout_wework_tab_0" == tag) return MagicLayoutWeworkTabBindingImpl(component, view)
                    throw IllegalArgumentException("The tag for magic_layout_wework_tab is invalid. Received: $tag")
                }
                7 -> {
                    if ("layout/adapter_grid_post_0" == tag) return AdapterGridPostBindingImpl(component, view)
                    throw IllegalArgumentException("The tag for adapter_grid_post is invalid. Received: $tag")
                }
                8 -> {
                    if ("layout/adapter_grid_image_0" == tag) return AdapterGridImageBindingImpl(component, view)
                    throw IllegalArgumentException("The tag for adapter_grid_image is invalid. Received: $tag")
                }
                9 -> {
                    if ("layout/adapter_grid_business_need_0" == tag) return AdapterGridBusinessNeedBindingImpl(component, view)
                    throw IllegalArgumentException("The tag for adapter_grid_business_need is invalid. Received: $tag")
                }
                10 -> {
                    // Both ids mapped to 10 arrive here, and both must carry this one tag.
                    if ("layout/widgets_hot_desk_reservation_item_0" == tag) return WidgetsHotDeskReservationItemBindingImpl(component, view)
                    throw IllegalArgumentException("The tag for widgets_hot_desk_reservation_item is invalid. Received: $tag")
                }
            }
        }
        return null
    }

    /**
     * For multi-root layouts this returns null for a null or empty array and for every other input
     * once the tag check passes; its only other outcome is an exception when a listed layout's
     * first view has no tag.
     */
    override fun getDataBinder(component: DataBindingComponent?, views: Array<View>?, layoutId: Int): ViewDataBinding? {
        if (views == null || views.isEmpty()) {
            return null
        }
        val localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId)
        if (localizedLayoutId > 0 && views[0].tag == null) {
            throw RuntimeException("view must have a tag")
        }
        return null
    }

    /**
     * Always 0, so no tag string is resolved back to a layout id here.
     */
    override fun getLayoutId(tag: String?): Int = 0

    /**
     * Always null: this mapper turns no BR id into its name.
     */
    override fun convertBrIdToString(localId: Int): String? = null

    companion object {
        /** Layout resource id to a local case number; 0 means the layout is not one of these. */
        private val INTERNAL_LAYOUT_ID_LOOKUP = SparseIntArray(11).apply {
            // Capacity 11 matches the eleven puts below; there are only ten case numbers because
            // two ids share 10.
            put(R.layout.item_business_tag, 1)
            put(R.layout.layout_business_tag, 2)
            put(R.layout.adapter_dialog_shielding_list, 3)
            put(R.layout.dialog_layout_shielding_list, 4)
            put(R.layout.dialog_layout_popup_action, 5)
            put(R.layout.magic_layout_wework_tab, 6)
            put(R.layout.adapter_grid_post, 7)
            put(R.layout.adapter_grid_image, 8)
            put(R.layout.adapter_grid_business_need, 9)
            put(R.layout.widgets_hot_desk_reservation_item, 10)
            put(R.layout.D, 10)
        }
    }
}

/*
 * Turns a layout id and its root view into the generated binding for one of this module's nine
 * layouts, and turns tags and variable ids back into names. LAYOUTS is the table behind each
 * lookup: getDataBinder checks the id against it and the view's tag against its name, and
 * getLayoutId scans it the other way. BR_NAMES serves convertBrIdToString by index.
 */
package com.bralanix.bookhotdesk

import android.view.View
import androidx.databinding.DataBinderMapper
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.bralanix.bookhotdesk.databinding.ActivityHotDeskDetailBindingImpl
import com.bralanix.bookhotdesk.databinding.ActivityHotDeskListBindingImpl
import com.bralanix.bookhotdesk.databinding.ActivityHotDeskOrderBindingImpl
import com.bralanix.bookhotdesk.databinding.FooterHotDeskOrderBindingImpl
import com.bralanix.bookhotdesk.databinding.FragmentHotDeskListBindingImpl
import com.bralanix.bookhotdesk.databinding.HeaderHotDeskOrderBindingImpl
import com.bralanix.bookhotdesk.databinding.ItemHotDeskBindingImpl
import com.bralanix.bookhotdesk.databinding.ItemHotDeskDetailBindingImpl
import com.bralanix.bookhotdesk.databinding.LayoutEmptyFooterBindingImpl

/**
 * Maps this module's layout ids to their binding classes.
 */
class DataBinderMapperImpl : DataBinderMapper() {

    /**
     * Lists the base-adapters mapper as a dependency, so its bindings are found beside this
     * module's.
     */
    override fun collectDependencies(): List<DataBinderMapper> {
        val result = ArrayList<DataBinderMapper>(1)
        result.add(androidx.databinding.library.baseAdapters.DataBinderMapperImpl())
        return result
    }

    override fun getDataBinder(component: DataBindingComponent?, view: View, layoutId: Int): ViewDataBinding? {
        // An id not in LAYOUTS returns null before the tag is read, so an untagged view of another
        // layout does not throw.
        val name = LAYOUTS[layoutId] ?: return null
        // Only the "_0" tag of each layout is accepted; any other tag throws.
        val tag = view.tag ?: throw RuntimeException("view must have a tag")
        // Example: item_hot_desk with tag layout/item_hot_desk_0 passes; a tag of
        // layout/item_hot_desk_1 throws.
        if ("layout/${name}_0" != tag) throw IllegalArgumentException("The tag for $name is invalid. Received: $tag")
        // Only footer_hot_desk_order reaches the else branch, because every id missing from the
        // when has already returned null at the LAYOUTS check.
        return when (layoutId) {
            R.layout.activity_hot_desk_list -> ActivityHotDeskListBindingImpl(component, view)
            R.layout.fragment_hot_desk_list -> FragmentHotDeskListBindingImpl(component, view)
            R.layout.item_hot_desk -> ItemHotDeskBindingImpl(component, view)
            R.layout.activity_hot_desk_detail -> ActivityHotDeskDetailBindingImpl(component, view)
            R.layout.item_hot_desk_detail -> ItemHotDeskDetailBindingImpl(component, view)
            R.layout.layout_empty_footer -> LayoutEmptyFooterBindingImpl(component, view)
            R.layout.activity_hot_desk_order -> ActivityHotDeskOrderBindingImpl(component, view)
            R.layout.header_hot_desk_order -> HeaderHotDeskOrderBindingImpl(component, view)
            else -> FooterHotDeskOrderBindingImpl(component, view)
        }
    }

    /**
     * Bindings over several root views are not made here; every such call answers null.
     */
    override fun getDataBinder(component: DataBindingComponent?, views: Array<View>?, layoutId: Int): ViewDataBinding? = null

    override fun getLayoutId(tag: String?): Int {
        if (tag == null) return 0
        // A linear search of LAYOUTS; a null or unmatched tag gives 0. Example:
        // layout/header_hot_desk_order_0 gives R.layout.header_hot_desk_order.
        return LAYOUTS.entries.firstOrNull { "layout/${it.value}_0" == tag }?.key ?: 0
    }

    /**
     * BR_NAMES follows the order of BR's ids, so id 3 gives vm; a negative or larger id gives
     * null.
     */
    override fun convertBrIdToString(localId: Int): String? = BR_NAMES.getOrNull(localId)

    companion object {
        private val LAYOUTS: Map<Int, String> = mapOf(
            R.layout.activity_hot_desk_list to "activity_hot_desk_list",
            R.layout.fragment_hot_desk_list to "fragment_hot_desk_list",
            R.layout.item_hot_desk to "item_hot_desk",
            R.layout.activity_hot_desk_detail to "activity_hot_desk_detail",
            R.layout.item_hot_desk_detail to "item_hot_desk_detail",
            R.layout.layout_empty_footer to "layout_empty_footer",
            R.layout.activity_hot_desk_order to "activity_hot_desk_order",
            R.layout.header_hot_desk_order to "header_hot_desk_order",
            R.layout.footer_hot_desk_order to "footer_hot_desk_order"
        )

        private val BR_NAMES = arrayOf("_all", "item", "viewModel", "vm")
    }
}

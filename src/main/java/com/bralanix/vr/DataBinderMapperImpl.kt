/*
 * Turns a layout id plus its inflated root view into the matching binding object for the five vr
 * layouts, and turns a view tag back into a layout id. getDataBinder checks the id against
 * LAYOUTS, verifies the root's tag and then builds that layout's Impl class. getLayoutId does the
 * reverse lookup over the same map. convertBrIdToString names variable ids in the order that BR
 * defines.
 */
package com.bralanix.vr

import android.view.View
import androidx.databinding.DataBinderMapper
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.bralanix.vr.databinding.AdapterBuildingVrPreviewBindingImpl
import com.bralanix.vr.databinding.AdapterPriceBindingImpl
import com.bralanix.vr.databinding.AdapterProductTypeBindingImpl
import com.bralanix.vr.databinding.AdapterSortBindingImpl
import com.bralanix.vr.databinding.FragmentBuildingVrPreviewMainBindingImpl

/**
 * Maps this module's layout ids to their binding classes.
 */
class DataBinderMapperImpl : DataBinderMapper() {

    override fun collectDependencies(): List<DataBinderMapper> {
        val result = ArrayList<DataBinderMapper>(1)
        // Adds the base adapters mapper from the data binding library as a dependency of this
        // mapper.
        result.add(androidx.databinding.library.baseAdapters.DataBinderMapperImpl())
        return result
    }

    override fun getDataBinder(component: DataBindingComponent?, view: View, layoutId: Int): ViewDataBinding? {
        // 0 for layouts outside this module, which fall through to return null.
        val name = LAYOUTS[layoutId] ?: return null
        // Only the "_0" tag of each layout is accepted; any other tag throws.
        val tag = view.tag ?: throw RuntimeException("view must have a tag")
        // Example: a root inflated from adapter_price must carry the tag "layout/adapter_price_0".
        if ("layout/${name}_0" != tag) throw IllegalArgumentException("The tag for $name is invalid. Received: $tag")
        // The else branch is reached only by adapter_sort, because ids missing from LAYOUTS have
        // already returned null.
        return when (layoutId) {
            R.layout.fragment_building_vr_preview_main -> FragmentBuildingVrPreviewMainBindingImpl(component, view)
            R.layout.adapter_building_vr_preview -> AdapterBuildingVrPreviewBindingImpl(component, view)
            R.layout.adapter_price -> AdapterPriceBindingImpl(component, view)
            R.layout.adapter_product_type -> AdapterProductTypeBindingImpl(component, view)
            else -> AdapterSortBindingImpl(component, view)
        }
    }

    /**
     * Binding from an array of root views is not supported here; every call returns null.
     */
    override fun getDataBinder(component: DataBindingComponent?, views: Array<View>?, layoutId: Int): ViewDataBinding? = null

    override fun getLayoutId(tag: String?): Int {
        if (tag == null) return 0
        // A linear scan over five entries: "layout/adapter_sort_0" yields R.layout.adapter_sort,
        // and any other tag yields 0.
        return LAYOUTS.entries.firstOrNull { "layout/${it.value}_0" == tag }?.key ?: 0
    }

    /**
     * Out-of-range ids give null, for example 3; id 1 gives "item".
     */
    override fun convertBrIdToString(localId: Int): String? = BR_NAMES.getOrNull(localId)

    companion object {
        private val LAYOUTS: Map<Int, String> = mapOf(
            R.layout.fragment_building_vr_preview_main to "fragment_building_vr_preview_main",
            R.layout.adapter_building_vr_preview to "adapter_building_vr_preview",
            R.layout.adapter_price to "adapter_price",
            R.layout.adapter_product_type to "adapter_product_type",
            R.layout.adapter_sort to "adapter_sort"
        )

        // Index i must equal the matching constant in BR: _all 0, item 1, viewModel 2.
        private val BR_NAMES = arrayOf("_all", "item", "viewModel")
    }
}

/*
 * Resolves bindings for the company module's six layouts in both directions. getDataBinder turns a
 * layout id and an inflated root into its binding class, and getLayoutId turns a root's layout tag
 * back into the id. Both rely on the tag string "layout/<name>_0" that the root must carry, so the
 * two when tables must list the same layouts with the same tags.
 */
package com.bralanix.company

import android.view.View
import androidx.databinding.DataBinderMapper
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.bralanix.company.databinding.ActivityCompanyListBindingImpl
import com.bralanix.company.databinding.AdapterCompanyHeaderViewBindingImpl
import com.bralanix.company.databinding.AdapterCompanyItemBindingImpl
import com.bralanix.company.databinding.CompanyServiceItemViewBindingImpl
import com.bralanix.company.databinding.ActivityCompanyProfileBindingImpl
import com.bralanix.company.databinding.ActivityEditCompanyProfileBindingImpl

/** Maps the layout ids of the company module to their binding classes. */
class DataBinderMapperImpl : DataBinderMapper() {

    /**
     * The root's tag must equal the layout's expected tag; otherwise an IllegalArgumentException
     * names the tag received, including a null tag.
     */
    override fun getDataBinder(component: DataBindingComponent?, view: View, layoutId: Int): ViewDataBinding? {
        val tag = view.tag
        // A layout id not in this table gives null rather than an exception.
        return when (layoutId) {
            R.layout.activity_company_list -> if ("layout/activity_company_list_0" == tag) ActivityCompanyListBindingImpl(component, view) else throw IllegalArgumentException("The tag for activity_company_list is invalid. Received: $tag")
            R.layout.adapter_company_header_view -> if ("layout/adapter_company_header_view_0" == tag) AdapterCompanyHeaderViewBindingImpl(component, view) else throw IllegalArgumentException("The tag for adapter_company_header_view is invalid. Received: $tag")
            R.layout.adapter_company_item -> if ("layout/adapter_company_item_0" == tag) AdapterCompanyItemBindingImpl(component, view) else throw IllegalArgumentException("The tag for adapter_company_item is invalid. Received: $tag")
            R.layout.company_service_item_view -> if ("layout/company_service_item_view_0" == tag) CompanyServiceItemViewBindingImpl(component, view) else throw IllegalArgumentException("The tag for company_service_item_view is invalid. Received: $tag")
            R.layout.activity_company_profile -> if ("layout/activity_company_profile_0" == tag) ActivityCompanyProfileBindingImpl(component, view) else throw IllegalArgumentException("The tag for activity_company_profile is invalid. Received: $tag")
            R.layout.activity_edit_company_profile -> if ("layout/activity_edit_company_profile_0" == tag) ActivityEditCompanyProfileBindingImpl(component, view) else throw IllegalArgumentException("The tag for activity_edit_company_profile is invalid. Received: $tag")
            else -> null
        }
    }

    /**
     * Returns null for every layout, so none of these layouts binds from an array of root views.
     */
    override fun getDataBinder(component: DataBindingComponent?, views: Array<View>?, layoutId: Int): ViewDataBinding? = null

    /**
     * An unknown or null tag gives 0, which is never a valid resource id.
     */
    override fun getLayoutId(tag: String?): Int = when (tag) {
        "layout/activity_company_list_0" -> R.layout.activity_company_list
        "layout/adapter_company_header_view_0" -> R.layout.adapter_company_header_view
        "layout/adapter_company_item_0" -> R.layout.adapter_company_item
        "layout/company_service_item_view_0" -> R.layout.company_service_item_view
        "layout/activity_company_profile_0" -> R.layout.activity_company_profile
        "layout/activity_edit_company_profile_0" -> R.layout.activity_edit_company_profile
        else -> 0
    }

    /**
     * No BR id is given a name here; every id maps to null.
     */
    override fun convertBrIdToString(localId: Int): String? = null
}

/*
 * Turns an inflated root view and its layout id into the binding object for the three account
 * layouts, and turns a root tag back into a layout id. A root's tag must be the exact string
 * paired with its layout id, so the two when blocks have to stay in step: a pair changed in one
 * block and not the other breaks one of the lookups. Any other layout id gives null, and any other
 * tag gives 0.
 */
package com.bralanix.account_preview

import android.view.View
import androidx.databinding.DataBinderMapper
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.bralanix.account_preview.databinding.ActivityAccountOverviewBindingImpl
import com.bralanix.account_preview.databinding.ActivityInvoiceFilterListBindingImpl
import com.bralanix.account_preview.databinding.ItemInvoiceBindingImpl

/** Maps the layout ids of the account modules (overview, invoices) to their binding classes. */
class DataBinderMapperImpl : DataBinderMapper() {

    override fun getDataBinder(component: DataBindingComponent?, view: View, layoutId: Int): ViewDataBinding? {
        val tag = view.tag
        return when (layoutId) {
            // The tag for R.layout.e is layout/account_e_0. For a known layout, a mismatched tag
            // throws IllegalArgumentException naming the tag received, instead of giving null.
            R.layout.e -> if ("layout/account_e_0" == tag) ActivityInvoiceFilterListBindingImpl(component, view) else throw IllegalArgumentException("The tag for account_e is invalid. Received: $tag")
            R.layout.item_invoice -> if ("layout/item_invoice_0" == tag) ItemInvoiceBindingImpl(component, view) else throw IllegalArgumentException("The tag for item_invoice is invalid. Received: $tag")
            R.layout.account_overview -> if ("layout/account_overview_0" == tag) ActivityAccountOverviewBindingImpl(component, view) else throw IllegalArgumentException("The tag for account_overview is invalid. Received: $tag")
            else -> null
        }
    }

    override fun getDataBinder(component: DataBindingComponent?, views: Array<View>?, layoutId: Int): ViewDataBinding? = null

    override fun getLayoutId(tag: String?): Int = when (tag) {
        "layout/account_e_0" -> R.layout.e
        "layout/item_invoice_0" -> R.layout.item_invoice
        "layout/account_overview_0" -> R.layout.account_overview
        else -> 0
    }

    override fun convertBrIdToString(localId: Int): String? = null
}

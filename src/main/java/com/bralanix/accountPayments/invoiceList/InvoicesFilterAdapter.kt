/*
 * List adapter for filtered invoices, whose row creators come from an InvoiceListCreatorHolder
 * built with the view model.
 */
package com.bralanix.accountPayments.invoiceList

import androidx.recyclerview.widget.RecyclerView
import com.bralanix.accountBase.mulRecyclerView.ItemCreatorsHolder
import com.bralanix.accountBase.mulRecyclerView.ItemData
import com.bralanix.accountBase.mulRecyclerView.ListItemAdapter
import com.bralanix.accountPayments.vm.InvoicesFilterVM

class InvoicesFilterAdapter : ListItemAdapter<ItemData, List<ItemData>, RecyclerView.ViewHolder> {
    private lateinit var viewModel: InvoicesFilterVM

    constructor() : super()

    /**
     * createItemCreatorHolder reads the lateinit viewModel, which throws while unset, so this
     * constructor assigns it before initItemCreatorHolder; the no-argument constructor leaves it
     * unset.
     */
    constructor(vm: InvoicesFilterVM) : this() {
        this.viewModel = vm
        initItemCreatorHolder()
    }

    override fun createItemCreatorHolder(): ItemCreatorsHolder<List<ItemData>, RecyclerView.ViewHolder> {
        return InvoiceListCreatorHolder(viewModel)
    }
}

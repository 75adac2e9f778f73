/*
 * Supplies the invoice list with its three row creators: the invoice row, which gets the shared
 * InvoicesFilterVM, and the two footer rows.
 */
package com.bralanix.accountPayments.invoiceList

import androidx.recyclerview.widget.RecyclerView
import com.bralanix.accountBase.mulRecyclerView.ItemCreatorsHolder
import com.bralanix.accountBase.mulRecyclerView.ItemData
import com.bralanix.accountPayments.invoiceList.creator.InvoiceItemCreator
import com.bralanix.accountPayments.invoiceList.creator.LoadMoreCreator
import com.bralanix.accountPayments.invoiceList.creator.LoadNoMoreCreator
import com.bralanix.accountPayments.vm.InvoicesFilterVM

class InvoiceListCreatorHolder(private val viewModel: InvoicesFilterVM) : ItemCreatorsHolder<List<ItemData>, RecyclerView.ViewHolder>() {

    /**
     * Runs during construction, so itemMap is filled before the holder can be used; viewModel is a
     * constructor property and is already set here.
     */
    init {
        registerCreators()
    }

    override fun registerCreators() {
        itemMap.apply {
            put(1, InvoiceItemCreator(viewModel))
            put(2, LoadMoreCreator())
            put(3, LoadNoMoreCreator())
        }
    }

}

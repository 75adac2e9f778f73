/*
 * Feeds a RecyclerView with the company list and keeps a single selection: each row shows name,
 * code and a checked or unchecked icon from the item's hasSelect flag, and tapping a row moves the
 * flag to that row and records its UUID. The dialog supplies the list and initial UUID through
 * setCompanies and setSelectedUuid before attaching, then reads getSelectedUuid on confirm. The
 * list is kept by reference, so selection changes edit the caller's UserCompany objects.
 */
package com.bralanix.setting.compaylist.dialog

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bralanix.appkit.model.UserCompany
import com.bralanix.setting.R

class UserSwitchCompanyAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private lateinit var mContext: Context
    private var selectedUuid: String? = null

    private var companies = mutableListOf<UserCompany>()

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // mContext is set only here, so view holders cannot be created before the adapter is
        // attached.
        mContext = recyclerView.context
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return UserSwitchCompanyViewHolder(mContext, parent)
    }

    override fun getItemCount() = companies.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (position >= companies.size) return
        val viewHolder = holder as? UserSwitchCompanyViewHolder ?: return
        val data = companies.getOrNull(position) ?: return
        viewHolder.binding.tvCompanyName.text = data.companyName
        viewHolder.binding.tvCompanyCode.text = data.companyCode

        if (data.hasSelect) {
            viewHolder.binding.ivCheck.setImageResource(R.drawable.ic_company_selected)
        } else {
            viewHolder.binding.ivCheck.setImageResource(R.drawable.ic_company_unselected)
        }

        // The listener captures the bind-time position; every selection calls
        // notifyDataSetChanged, which rebinds all rows and keeps that position current.
        viewHolder.binding.layoutCompany.setOnClickListener { onItemClick(position, it) }
    }

    private fun onItemClick(position: Int, view: View) {
        selectItem(position)
    }

    /**
     * With three companies and position 1, items 0 and 2 become unselected, item 1 selected, and
     * selectedUuid takes item 1's UUID; a full refresh follows because two rows change icon.
     */
    private fun selectItem(position: Int) {
        companies.indices.forEach { index ->
            if (index == position) {
                companies[index].hasSelect = true
                selectedUuid = companies[index].companyUuid
            } else {
                companies[index].hasSelect = false
            }
        }
        notifyDataSetChanged()
    }

    fun getSelectedUuid(): String? {
        return selectedUuid
    }

    /**
     * No refresh is triggered, so call this before attaching or notify afterwards.
     */
    fun setCompanies(companies: MutableList<UserCompany>) {
        this.companies = companies
    }

    fun setSelectedUuid(selectedUuid: String?) {
        this.selectedUuid = selectedUuid
    }
}

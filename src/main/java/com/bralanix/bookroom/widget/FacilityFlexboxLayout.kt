/*
 * A flexbox that inflates one data-bound chip for each BookFacilityItem, wires its clicks to a
 * callback and keeps the bound list for later reads. Each binding uses the host activity as its
 * lifecycle owner.
 */
package com.bralanix.bookroom.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.google.android.flexbox.FlexboxLayout
import com.bralanix.bookroom.R
import com.bralanix.bookroom.databinding.FlexboxFacilityFilterBinding
import com.bralanix.bookroom.model.BookFacilityItem
import com.bralanix.foundation.inflateGroup

class FacilityFlexboxLayout(context: Context, attrs: AttributeSet) :
    FlexboxLayout(context, attrs) {

    var lists: MutableList<BookFacilityItem>? = null
    lateinit var activity: AppCompatActivity

    init {
        bindActivity(context, attrs)
    }


    fun bindItems(lists: MutableList<BookFacilityItem>, onItemClick: (BookFacilityItem) -> Unit) {
        this.lists = lists
        // The row is hidden while its chips are rebuilt and is shown again only when the list is
        // non-empty, so an empty list leaves it gone.
        this.visibility = GONE
        this.removeAllViews()
        for (item in lists) {
            val binding = inflateGroup<FlexboxFacilityFilterBinding>(R.layout.flexbox_facility_filter)
            binding.lifecycleOwner = activity
            binding.item = item
            binding.executePendingBindings()
            binding.root.setOnClickListener { onItemClick(item) }
            this.addView(binding.root)
        }
        if (lists.isNotEmpty())
            this.visibility = View.VISIBLE
    }

    private fun bindActivity(context: Context, attrs: AttributeSet) {
        // The construction context must be an AppCompatActivity, or this cast throws.
        activity = (context as AppCompatActivity)
    }

    /**
     * Returns the same list passed to bindItems, so state changes on these items are visible to
     * the caller. Before any bind, it returns a fresh empty list.
     */
    fun getItems(): MutableList<BookFacilityItem> {
        return if (null == lists) mutableListOf()
        else lists as MutableList<BookFacilityItem>
    }

}

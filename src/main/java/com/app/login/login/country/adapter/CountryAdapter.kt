/*
 * Shows CountryModel rows through a data-bound layout and acts as a SectionIndexer keyed by the
 * first letter of each row's section. getView combines both index methods so the catalog header
 * appears only on the first row of each letter, and only after setSectionIndexVisible(true).
 */
package com.app.login.login.country.adapter

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.SectionIndexer
import com.app.login.BR
import com.app.login.R
import com.app.login.databinding.AdapterCountryBinding
import com.app.login.login.country.CountryModel
import com.bralanix.widgets.recyclerview.DBListViewAdapter

/**
 * Sections are keyed by the character code of the uppercased first character of each item's section.
 */
class CountryAdapter(data: MutableList<CountryModel>) :
        DBListViewAdapter<CountryModel>(R.layout.adapter_country, BR.item, data), SectionIndexer {
    private var sectionIndexVisible = false

    fun setSectionIndexVisible(visible: Boolean) {
        sectionIndexVisible = visible
    }

    override fun getPositionForSection(section: Int): Int {
        // Scans from the top, so the result is the first matching row, or -1 when no row starts
        // with that letter.
        var i = 0
        while (i < count) {
            val sortStr = getItems()?.get(i)?.getSection()
            if (!TextUtils.isEmpty(sortStr)) {
                val firstChar = sortStr!!.uppercase()[0]
                if (firstChar.toInt() == section) {
                    return i
                }
            }
            i++
        }
        return -1
    }

    override fun getSectionForPosition(position: Int): Int {
        return getItems()?.get(position)?.getSection()?.let {
            // An empty section maps to -1, which never matches a row, so such rows never get a
            // header.
            if (it.isEmpty()) {
                return -1
            }
            it.uppercase()[0].toInt() }!!
    }

    override fun getSections(): Array<out Any>? {
        return null
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val binding = super.getView(position, convertView, parent).getTag() as AdapterCountryBinding
        val section = getSectionForPosition(position)
        // For sections "A", "A", "B", rows 0 and 2 show headers. Rows must be grouped by letter,
        // because a later run of an already-seen letter gets no header.
        if (position == getPositionForSection(section)&&sectionIndexVisible)
        {
            binding.tvCatalog.visibility = View.VISIBLE
            binding.tvCatalog.text = getItems()?.get(position)?.getSection()
        } else {
            binding.tvCatalog.visibility = View.GONE
        }
        return binding.root
    }
}

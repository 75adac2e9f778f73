/*
 * Builds two rows of selectable chips, four fixed capacity bands and three facility types, and
 * preselects them from the values passed to applyFilters. Capacity acts as a single choice that
 * can be cleared, while facilities toggle on their own. Each row reports its selection through its
 * own listener. A user click reports with isClickSelected true. The initial report after binding
 * and the report after clearSelections both pass false. The posted initial reports read the
 * listener fields when they run, not when applyFilters is called.
 */
package com.bralanix.bookroom.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import com.bralanix.bookroom.R
import com.bralanix.bookroom.databinding.WidgetBookFacilityBinding
import com.bralanix.bookroom.model.BookFacilityItem

/**
 * Capacity 和 Facility提交选择
 * */
class BookFacilityView(context: Context, attrs: AttributeSet) :
    RelativeLayout(context, attrs) {

    private var facilityListener: BookFacilityListener? = null
    private var capacityListener: BookCapacityListener? = null

    private lateinit var binding: WidgetBookFacilityBinding

    init {
        initView(context, attrs)
    }

    private fun initView(context: Context, attrs: AttributeSet) {
        val contactView =
            LayoutInflater.from(context).inflate(R.layout.widget_book_facility, this)
        binding = WidgetBookFacilityBinding.bind(contactView)
    }

    /**
     * The array is read as [lower, upper] and needs at least two entries. A band is preselected
     * only when both bounds match exactly: [5, 9] selects band "2", and [0, 5] selects nothing.
     */
    private fun initCapacityFilter(capacity: IntArray?) {
        val list = mutableListOf<BookFacilityItem>()
        var value = BookFacilityItem(
            context.getString(R.string.filter_under_4_people),
            "1",
            0,
            4
        )
        list.add(value)

        value = BookFacilityItem(
            context.getString(R.string.filter_5_9_people),
            "2",
            5,
            9
        )
        list.add(value)

        value = BookFacilityItem(
            context.getString(R.string.filter_10_20_people),
            "3",
            10,
            20
        )
        list.add(value)

        // This lower bound of 20 equals the previous band's upper bound, but both ends are
        // compared, so [10, 20] matches only band "3" and [20, 100] matches only band "4".
        value = BookFacilityItem(
            context.getString(R.string.filter_under_above_20_people),
            "4",
            20,
            100
        )
        list.add(value)

        capacity?.apply {
            list.forEach { item ->
                if (capacity[0] == item.capacityGteq && capacity[1] == item.capacityIteq) {
                    item.selectState.value = true
                }
            }
        }

        binding.flexboxCapacity.bindItems(list) {
            // If the clicked band is unselected, every band is cleared and the flip below selects
            // it. If it is already selected, the clear is skipped and the flip deselects it,
            // leaving no band chosen.
            if (it.selectState.value == false) {
                list.forEach { item -> item.selectState.value = false }
            }
            it.selectState.value = it.selectState.value != true
            capacityListener?.onCapacityChanged(getSelectCapacity(), true)
        }

        // Posting delays the first report until the view's queued work runs, so the preselected
        // state arrives after binding with isClickSelected false.
        binding.flexboxCapacity.post { capacityListener?.onCapacityChanged(getSelectCapacity(), false) }
    }

    private fun initFacilityFilter(facilityList: MutableList<String>?) {
        val list = mutableListOf<BookFacilityItem>()
        var value =
            BookFacilityItem(context.getString(R.string.bookroom_whiteboard), "whiteboard")
        list.add(value)

        value = BookFacilityItem(context.getString(R.string.bookroom_tv), "tv")
        list.add(value)

        value = BookFacilityItem(context.getString(R.string.building_phone), "phone")
        list.add(value)

        // A facility is preselected when its type string ("whiteboard", "tv" or "phone") is in the
        // list; other strings are ignored.
        facilityList?.apply {
            list.forEach { item ->
                if (this.contains(item.type)) {
                    item.selectState.value = true
                }
            }
        }

        binding.flexboxFacility.bindItems(list) {
            // Facilities are multi-select, so only the clicked item flips and the others keep
            // their state.
            it.selectState.value = it.selectState.value != true
            facilityListener?.onFacilitiesChanged(getSelectFacilities(), true)
        }

        binding.flexboxFacility.post {
            facilityListener?.onFacilitiesChanged(
                getSelectFacilities(),
                false
            )
        }
    }

    fun getSelectFacilities(): MutableList<BookFacilityItem> =
        binding.flexboxFacility.getItems().filter { it.selectState.value == true }.toMutableList()

    /**
     * Returns the first selected band, or null when none is selected or nothing is bound yet.
     */
    fun getSelectCapacity(): BookFacilityItem? =
        binding.flexboxCapacity.getItems().firstOrNull { it.selectState.value == true }

    fun applyFilters(
        capacity: IntArray?,
        facilities: MutableList<String>?
    ) {
        initCapacityFilter(capacity)
        initFacilityFilter(facilities)
    }

    /**
     * Only true clears; null and false do nothing. The listeners are told synchronously after
     * clearing, so they receive an empty list and null.
     */
    fun clearSelections(clear: Boolean?) {
        if (clear == true) {
            binding.flexboxCapacity.getItems().forEach { it.selectState.value = false }
            binding.flexboxFacility.getItems().forEach { it.selectState.value = false }
            facilityListener?.onFacilitiesChanged(getSelectFacilities(), false)
            capacityListener?.onCapacityChanged(getSelectCapacity(), false)
        }
    }

    fun setBookCapacityListener(listener: BookCapacityListener) {
        this.capacityListener = listener
    }

    fun setBookFacilityListener(listener: BookFacilityListener) {
        this.facilityListener = listener
    }

    interface BookFacilityListener {
        fun onFacilitiesChanged(
            facilities: MutableList<BookFacilityItem>,
            isClickSelected: Boolean
        )
    }

    interface BookCapacityListener {
        fun onCapacityChanged(capacity: BookFacilityItem?, isClickSelected: Boolean)
    }

    companion object

}

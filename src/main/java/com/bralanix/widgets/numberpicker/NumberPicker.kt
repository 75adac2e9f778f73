package com.bralanix.widgets.numberpicker

import android.content.Context
import android.util.AttributeSet

/**
 * A scrolling number/label picker: the platform NumberPicker, open for the app's pickers, picking
 * among labels (setDisplayedItems) by index or by label.
 */
open class NumberPicker(context: Context, attrs: AttributeSet?) : android.widget.NumberPicker(context, attrs) {
    private var valueListener: OnValueChangeListener? = null

    override fun setOnValueChangedListener(onValueChangedListener: OnValueChangeListener?) {
        valueListener = onValueChangedListener
        super.setOnValueChangedListener(onValueChangedListener)
    }

    /** The labels to pick among, each followed by the unit when one is given. */
    fun setDisplayedItems(items: List<String>, unit: String? = null) {
        displayedValues = null
        minValue = 0
        maxValue = (items.size - 1).coerceAtLeast(0)
        displayedValues = items.map { if (unit.isNullOrEmpty()) it else "$it $unit" }.toTypedArray()
    }

    /** Shows the label at index, without telling the listener. */
    fun selectValue(index: Int) {
        value = index
    }

    /** Shows the label given, without telling the listener. */
    fun setCurrentDisplayValue(label: String) {
        val index = displayedValues?.indexOfFirst { it == label || it.startsWith("$label ") } ?: -1
        if (index >= 0) value = index
    }

    /** Picks the label given as a user would: the listener hears the change. */
    fun selectDisplayValue(label: String) {
        val index = displayedValues?.indexOf(label) ?: -1
        if (index < 0) return
        val old = value
        value = index
        if (old != index) valueListener?.onValueChange(this, old, index)
    }
}

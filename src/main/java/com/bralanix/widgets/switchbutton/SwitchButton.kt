/*
 * Lets callers receive change events with the SwitchButton itself as the source, by adapting its
 * own listener type onto the one in SwitchCompat.
 */
package com.bralanix.widgets.switchbutton

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.SwitchCompat

/**
 * An on/off switch whose change listener receives the switch itself.
 */
class SwitchButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : SwitchCompat(context, attrs) {

    interface OnCheckedChangeListener {
        fun onCheckedChanged(view: SwitchButton, isChecked: Boolean)
    }

    fun setOnCheckedChangeListener(listener: OnCheckedChangeListener?) {
        // Null clears the platform listener; otherwise a new lambda forwards each change together
        // with this switch.
        super.setOnCheckedChangeListener(if (listener == null) null else { _, checked -> listener.onCheckedChanged(this, checked) })
    }
}

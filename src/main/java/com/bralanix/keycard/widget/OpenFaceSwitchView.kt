package com.bralanix.keycard.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.Switch

/**
 * The face unlock switch of the supported-methods list. It shows the state the list binds; a tap
 * does not flip it but reports the shown state to the click listener, which starts turning face
 * unlock on or off.
 */
class OpenFaceSwitchView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : Switch(context, attrs) {

    private var onViewClick: ((OpenFaceSwitchView) -> Unit)? = null

    fun setEnableClick(enable: Boolean) {
        isClickable = enable
    }

    fun setOnViewClickListener(listener: (OpenFaceSwitchView) -> Unit) {
        onViewClick = listener
    }

    override fun toggle() {
        onViewClick?.invoke(this)
    }
}

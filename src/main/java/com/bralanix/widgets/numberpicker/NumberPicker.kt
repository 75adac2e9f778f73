package com.bralanix.widgets.numberpicker

import android.content.Context
import android.util.AttributeSet

/**
 * A scrolling number/label picker: the platform NumberPicker, open for the app's pickers.
 */
open class NumberPicker(context: Context, attrs: AttributeSet?) : android.widget.NumberPicker(context, attrs)

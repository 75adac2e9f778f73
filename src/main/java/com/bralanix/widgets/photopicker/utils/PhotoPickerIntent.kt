package com.bralanix.widgets.photopicker.utils

import android.content.Context
import android.content.Intent
import com.bralanix.widgets.photopicker.PhotoPickerActivity

/**
 * Opens the photo picker. Its result carries the chosen photos under "SELECTED_PHOTOS".
 */
class PhotoPickerIntent(context: Context) : Intent(context, PhotoPickerActivity::class.java) {

    /** At most this many photos can be chosen (1 by default). */
    fun setMaxCount(count: Int) {
        putExtra(PhotoPickerActivity.EXTRA_MAX_COUNT, count)
    }

    /** Where the picker was opened from, e.g. "FEED". */
    fun setPickerType(type: String?) {
        putExtra(PhotoPickerActivity.EXTRA_PICKER_TYPE, type)
    }
}

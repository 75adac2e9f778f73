/*
 * Holds the display state of one business-need type and turns clicks into one-shot events. A
 * typeId of 1L marks the free-text entry: clicking it starts editing, and commitEdit trims the
 * text, falls back to a default label when it is blank, then marks the entry selected. Any other
 * type becomes selected on its first click only. The passed BusinessNeedType is changed in place.
 */
package com.bralanix.businessneed.type

import android.content.Context
import android.text.TextUtils
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.bralanix.appkit.base.ViewEvent
import com.bralanix.appkit.model.BusinessNeedType
import com.bralanix.businessneed.R

class BnTypeItemViewModel(
    private val appContext: Context,
    private val bntype: BusinessNeedType
) : ViewModel() {
    /**
     * This is true only for type 1L when the entry has been neither edited nor selected yet.
     */
    val otherEditable = ObservableBoolean(bntype.typeId == 1L && !bntype.edited && !bntype.selected)
    val editing = ObservableBoolean()
    val selected = ObservableBoolean(bntype.selected)
    val displayText = ObservableField(bntype.displayText)
    val selectEvents = MutableLiveData<ViewEvent<BusinessNeedType>>()
    val editEvents = MutableLiveData<ViewEvent<BusinessNeedType>>()

    fun onItemClicked() {
        if(bntype.typeId == 1L) {
            otherEditable.set(false)
            editing.set(true)
            editEvents.value = ViewEvent(bntype)
        } else {
            // Clicking an already selected type does nothing, and there is no path here that
            // deselects it.
            if(!selected.get()) {
                selected.set(true)
                selectEvents.value = ViewEvent(bntype)
            }
        }
    }

    fun commitEdit() {
        // commitEdit clears editing, so when Done, focus loss and keyboard hide all fire, only the
        // first one emits a select event.
        if(bntype.typeId == 1L && editing.get()) {
            bntype.edited = true
            // For example, "  abc " becomes "abc", and null becomes an empty string.
            displayText.set(displayText.get()?.trim()?.toString() ?: "")
            if(TextUtils.isEmpty(displayText.get())) {
                updateDisplayText(appContext.getString(R.string.business_need_type_others))
            }
            selected.set(true)
            editing.set(false)
            selectEvents.value = ViewEvent(bntype)
        }
    }

    /**
     * This also writes the text into the shared BusinessNeedType and marks it edited.
     */
    fun updateDisplayText(text: String) {
        displayText.set(text)
        bntype.displayText = text
        bntype.edited = true
    }

    fun onFocusChanged(gainFocus: Boolean) {
        if(!gainFocus) {
            commitEdit()
        }
    }
}

/*
 * Emits a one-shot true ViewEvent on successEvent each time the done click handler runs, for the
 * success screen to observe.
 */
package com.app.book.viewmodel

import android.app.Application
import android.view.View
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.bralanix.appkit.base.ViewEvent

class SupportSubmitSuccessViewModel(application: Application) : AndroidViewModel(application) {

    private val successEvent = MutableLiveData<ViewEvent<Boolean>>()

    fun getSuccessEvent(): MutableLiveData<ViewEvent<Boolean>> {
        return successEvent
    }

    fun onDoneClick(view: View) {
        successEvent.setValue(ViewEvent(true))
    }

}

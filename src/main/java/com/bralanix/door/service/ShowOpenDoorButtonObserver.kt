package com.bralanix.door.service

import com.bralanix.serviceapi.ServiceCallback

/**
 * Hands the door service's answer to isShowOpenDoorButton's block: whether the button shows, and
 * whether the answer was an error (then the button does not show).
 */
class ShowOpenDoorButtonObserver(private val block: (Boolean, Boolean) -> Unit) : ServiceCallback<Boolean> {
    override fun onSuccess(data: Boolean?) {
        block(data == true, false)
    }

    override fun onError(code: Int, msg: String?, data: Any?) {
        block(false, true)
    }
}

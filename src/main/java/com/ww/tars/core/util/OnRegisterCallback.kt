package com.ww.tars.core.util

import com.bralanix.appkit.rx.RxMessage

/** Told each bus message of the event a channel registered for. */
interface OnRegisterCallback {
    fun onMessage(message: RxMessage)
}

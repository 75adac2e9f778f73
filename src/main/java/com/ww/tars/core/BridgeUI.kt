package com.ww.tars.core

import android.os.Handler
import androidx.fragment.app.FragmentActivity
import com.ww.tars.core.util.OnActivityResultListener
import com.ww.tars.core.util.OnRegisterCallback

/**
 * What the bridge's channels may ask of the screen that hosts the mini-app page.
 */
interface BridgeUI {
    val activity: FragmentActivity?

    /** Hands the Alipay result back to the main thread. */
    fun getJsHandler(): Handler

    fun showLoading()

    fun dismissLoading()

    fun setFromManager(fromManager: Boolean)

    fun closeMiniApp()

    /** Passes every bus message named [eventName] to [callback] until [unregister]. */
    fun registerRxMessage(eventName: String, callback: OnRegisterCallback?)

    fun unregister(eventName: String)

    fun bindEventProcessor(eventName: String)

    fun setActivityResultListener(listener: OnActivityResultListener?)

    /** Whether going back closes every open mini-app. */
    fun setBackAll(backAll: Boolean)

    fun goBack()
}

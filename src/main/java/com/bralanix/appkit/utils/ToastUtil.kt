package com.bralanix.appkit.utils

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.annotation.StringRes
import com.bralanix.appkit.base.BaseApplication

/**
 * Shows one toast at a time: a new message replaces the one still showing. Calls made off the
 * main thread are posted to it.
 */
class ToastUtil private constructor() {

    private var toast: Toast? = null

    fun show(context: Context?, msg: String?, duration: Int) {
        val ctx = context ?: BaseApplication.getInstance() ?: return
        if (msg.isNullOrEmpty()) {
            return
        }
        runOnMain {
            toast?.cancel()
            toast = Toast.makeText(ctx.applicationContext, msg, duration).also { it.show() }
        }
    }

    fun show(msg: String?) {
        show(null, msg, Toast.LENGTH_SHORT)
    }

    fun show(@StringRes resId: Int) {
        val app = BaseApplication.getInstance() ?: return
        show(app, app.getString(resId), Toast.LENGTH_SHORT)
    }

    /**
     * Cancels the toast still showing, if any.
     */
    fun cancel() {
        runOnMain {
            toast?.cancel()
            toast = null
        }
    }

    private fun runOnMain(block: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            block()
        } else {
            Handler(Looper.getMainLooper()).post(block)
        }
    }

    companion object {
        private val INSTANCE = ToastUtil()

        @JvmStatic
        fun getInstance(): ToastUtil = INSTANCE
    }
}

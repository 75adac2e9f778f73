package com.bralanix.appkit.utils

import android.content.Context
import android.util.Log

/**
 * The app's uncaught-exception handler: logs the crash, then hands it to the handler that was
 * installed before it (which ends the process).
 */
class CrashHandler private constructor() : Thread.UncaughtExceptionHandler {

    private var context: Context? = null
    private var previous: Thread.UncaughtExceptionHandler? = null

    /** Remembers the context and the handler installed so far. */
    fun init(context: Context) {
        this.context = context
        previous = Thread.getDefaultUncaughtExceptionHandler()
    }

    override fun uncaughtException(thread: Thread, throwable: Throwable) {
        Log.e("CrashHandler", "Uncaught exception in ${thread.name}", throwable)
        previous?.takeIf { it !== this }?.uncaughtException(thread, throwable)
    }

    companion object {
        private val INSTANCE = CrashHandler()

        /** The one handler. */
        @JvmStatic
        fun getInstance(): CrashHandler = INSTANCE
    }
}

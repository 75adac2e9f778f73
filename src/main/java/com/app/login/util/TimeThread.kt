/*
 * Counts down once per second on a worker thread and hands each remaining-second value to the
 * callback through a Handler. The callback therefore runs on the thread whose Looper was current
 * when the timer was built. start() begins or resumes the count and stop() pauses it; the count
 * resets to the total only after it has reached zero.
 */
package com.app.login.util

import android.content.Context
import android.os.Handler
import android.os.Message
import java.lang.ref.WeakReference

/**
 * 倒计时工具，每秒通过回调返回剩余秒数
 */
class TimeThread(private val context: Context, private val callback: (remainingSeconds: Int) -> Unit) {

    /**
     * Handler() binds to the constructing thread's Looper, so a TimeThread must be created on a
     * thread that has one.
     */
    private var handler: MyHandler = MyHandler(this)
    // 计时线程
    private var thread: Thread? = null
    // 是否正在计时
    private var running: Boolean = false
    // 剩余秒数
    private var remainingSeconds: Int = 0
    // 倒计时总秒数
    private var totalSeconds: Int = 60

    /**
     * Message code for every tick, not only the last one; dispatchMessage ignores any other code.
     */
    private val finishedValue: Int = 99

    private val tickTask = Runnable {
        // The identity check ends an old worker after stop() then start(): that worker sees a
        // different thread in the field and exits, even though running is true again.
        while (running && thread === Thread.currentThread()) {
            remainingSeconds--
            if (remainingSeconds == 0) {
                stop()
            }
            sendMessage(handler, finishedValue, remainingSeconds)
            try {
                Thread.sleep(1000)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    init {
        callback(0)
    }

    fun dispatchMessage(msg: Message) {
        // 每次计时的回调
        if (msg.what == finishedValue) {
            callback(msg.arg1)
        }
    }

    fun sendMessage(handler: Handler?, what: Int, seconds: Int) {
        if (handler == null)
            return

        val message = handler.obtainMessage()
        message.what = what
        message.arg1 = seconds
        message.sendToTarget()
    }

    fun start() {
        if (thread == null) {
            // A nonzero count left behind by stop() makes start() resume from it rather than
            // restart.
            if (remainingSeconds == 0){
                remainingSeconds = totalSeconds
            }
            thread = Thread(tickTask, "thread-1")
            running = true
            thread!!.start()
        }
    }

    fun stop() {
        if (thread != null) {
            running = false
            thread = null
        }
    }

    fun isRunning(): Boolean {
        return running
    }

    fun setTotalSeconds(seconds: Int) {
        totalSeconds = seconds
    }

    private class MyHandler(timeThread: TimeThread) : Handler() {

        // 弱引用的 TimeThread
        private val timeThreadRef: WeakReference<TimeThread> = WeakReference(timeThread)

        override fun handleMessage(msg: Message) {
            val timeThread = timeThreadRef.get() ?: return
            timeThread.dispatchMessage(msg)
        }
    }
}

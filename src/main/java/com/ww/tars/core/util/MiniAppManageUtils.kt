/*
 * Singleton that tracks mini-app activities in push order, so the app can check whether a named
 * mini app is open and finish all of them or those above one. Activities are matched by
 * MiniAppActivity.miniAppName. The stack is created on the first push, so until then every query
 * and finish call does nothing.
 */
package com.ww.tars.core.util

import android.app.Activity
import com.blankj.utilcode.util.LogUtils
import com.bralanix.appkit.ext.toStringOrEmpty
import com.ww.tars.core.MiniAppActivity
import java.util.Stack

/**
 * miniapp2 的Activity管理类
 */
class MiniAppManageUtils private constructor() {
    /**
     * A null name also matches entries that are not MiniAppActivity, because the safe cast yields
     * null. Exceptions are logged and count as not open.
     */
    fun isActivityOpen(miniAppName: String?): Boolean {
        val result = try {
            activityStack?.firstOrNull { (it as? MiniAppActivity)?.miniAppName == miniAppName}
        } catch (e:Exception) {
            LogUtils.e("MiniAppManageUtils", e.message?.toStringOrEmpty())
            null
        }
        return result != null
    }

    /**
     * Activity 任务栈
     */
    private var activityStack: Stack<Activity>? = null

    /**
     * 压入到栈中
     */
    fun pushActivity(activity: Activity) {
        if (activityStack == null) {
            activityStack = Stack()
        }
        activityStack!!.add(activity)
    }

    /**
     * 从栈中取出
     */
    fun popActivity(activity: Activity?) {
        // A null activity is ignored. An activity not in the stack is still finished.
        if (activity != null) {
            activityStack?.remove(activity)
            activity.finish()
        }
    }

    /**
     * 关闭所有的Activity
     */
    fun finishAllActivities() {
        // Finishes from bottom to top, then empties the stack in one step.
        activityStack?.let {
            val size = it.size
            for (i in 0 until size) {
                it[i]?.let {
                    it.finish()
                }
            }
            it.clear()
        }
    }

    /**
     * 关闭该名称之上的所有Activity
     * 如果栈中没有则关闭当前页面
     */
    fun finishActivitiesAbove(miniAppName: String?) {
        activityStack?.let {
            val size = it.size
            var index = -1
            // There is no break, so index ends at the topmost match. A non-MiniAppActivity entry
            // makes the cast throw.
            for (i in 0 until size) {
                it[i]?.let {activity->
                    if ((activity as MiniAppActivity).miniAppName == miniAppName){
                        index = i
                    }
                }
            }
            val current:Activity = it.lastOrNull() ?: return@let
            // Example: stack [A, B, C] with name "A" gives index 0 and top C, so B and C are
            // finished. If the name is absent, or the top already has it, only the top is popped.
            if (index == -1 || (current as MiniAppActivity).miniAppName == miniAppName) {
                popActivity(current)
            } else {
                // each removal shifts the next entry down to the same index
                index++
                while (index < it.size) {
                    it[index]?.let { activity ->
                        activity.finish()
                        it.remove(activity)
                    }
                }
            }
        }
    }

    companion object {

        /**
         * Created once, on first access, under a lock.
         */
        val instance: MiniAppManageUtils by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { MiniAppManageUtils() }
    }
}

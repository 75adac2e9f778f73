/*
 * Groups activities under string tags so that a whole flow of screens can be finished together.
 * pushActivity creates the tag's stack on first use, and finishStack finishes every activity in
 * that stack, in push order, before dropping the tag.
 */
package com.bralanix.appkit.utils

import android.app.Activity

import com.bralanix.appkit.ext.NotNullAny
import com.bralanix.appkit.ext.NullAny

import java.util.Stack

@Suppress("MemberVisibilityCanBePrivate", "unused")
object BusinessFlowActivityStackManager {

    /**
     * Entries stay until finishStack or clearAll, even after an activity finishes on its own.
     */
    private val stacksByTag = mutableMapOf<String, Stack<Activity>>()

    fun pushActivity(activity: Activity, stackTag: String) {
        if (stacksByTag.containsKey(stackTag)) {
            val stack = stacksByTag[stackTag]!!
            stack.add(activity)
        } else {
            stacksByTag[stackTag] = Stack()
            val stack = stacksByTag[stackTag]!!
            stack.add(activity)
        }
    }

    fun finishStack(stackTag: String) {
        val stack = stacksByTag[stackTag]
        if (stack != null) {
            for (activity in stack) {
                activity?.finish()
            }
            // An unknown tag finishes nothing and changes nothing.
            NotNullAny(stacksByTag.remove(stackTag))
        } else {
            NullAny
        }
    }

    fun clearAll() {
        // Drops all references without finishing any activity.
        stacksByTag.clear()
    }


}

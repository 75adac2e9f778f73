/*
 * Clears the fixed screen orientation of translucent or floating activities, but only when the app
 * targets API 26 or higher. The activity is classified by reading the framework's internal Window
 * styleable array and calling the hidden ActivityInfo.isTranslucentOrFloating through reflection.
 * A positive result leads to rewriting the activity's private mActivityInfo.screenOrientation to
 * SCREEN_ORIENTATION_UNSPECIFIED.
 */
package com.bralanix.widgets.utils

import android.app.Activity
import android.content.pm.ActivityInfo
import android.content.res.TypedArray
import android.os.Build

object ActivityHookUtils {
    private fun resetScreenOrientation(activity: Activity) {
        try {
            // Changes only the ActivityInfo object held by this activity instance. Any reflection
            // failure is printed and the orientation stays as it was.
            val field = Activity::class.java.getDeclaredField("mActivityInfo")
            field.isAccessible = true
            val activityInfo = field[activity] as ActivityInfo
            activityInfo.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Returns false whenever a reflective lookup or the call fails, so the orientation is left
     * untouched in those cases.
     */
    private fun isActivityTranslucentOrFloating(activity: Activity): Boolean {
        var result = false
        var typedArray: TypedArray? = null
        try {
            val attr = Class.forName("com.android.internal.R\$styleable")
            val field = attr.getDeclaredField("Window")
            field.isAccessible = true

            // The field is static, so it is read with a null receiver. The int array lists the
            // attribute ids that obtainStyledAttributes resolves against the activity's theme.
            val ref = field[null] as IntArray
            typedArray = activity.obtainStyledAttributes(ref)
            val method =
                ActivityInfo::class.java.getDeclaredMethod(
                    "isTranslucentOrFloating",
                    TypedArray::class.java
                )
            method.isAccessible = true
            // The hidden method is static and decides from the resolved theme attributes whether
            // the window is translucent or floating.
            result = method.invoke(null, typedArray) as Boolean
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // Recycles the styled attributes on both success and failure. It is skipped only when
            // obtainStyledAttributes was never reached.
            typedArray?.recycle()
        }
        return result
    }

    /**
     * Clears the fixed screen orientation of a translucent or floating activity
     * when the app targets API 26 or higher
     * @param activity
     */
    fun applyOrientationFix(activity: Activity) {
        // Apps targeting below API 26 return here without any reflection.
        if (activity.applicationInfo.targetSdkVersion < Build.VERSION_CODES.O) {
            return
        }

        if (isActivityTranslucentOrFloating(activity)) {
            resetScreenOrientation(activity)
        }
    }
}

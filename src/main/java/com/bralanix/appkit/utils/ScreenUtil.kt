/*
 * Reads screen dimensions through the application's WindowManager and resources.
 * getRealScreenHeight calls Display.getRealMetrics by reflection, and getNavigationBarHeight is
 * that real height minus the displayMetrics height.
 */
package com.bralanix.appkit.utils

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.content.Context
import android.graphics.Point
import android.util.DisplayMetrics
import android.view.Display
import android.view.WindowManager
import com.bralanix.appkit.R
import com.bralanix.appkit.base.BaseApplication

object ScreenUtil {

    @JvmStatic
    @TargetApi(13)
    fun getScreenSize(): Point {
        val point = Point()
        val display: Display =
            (BaseApplication.getInstance()?.getSystemService(Context.WINDOW_SERVICE) as WindowManager)
                .defaultDisplay
        display.getSize(point)
        return point
    }

    /**
     * @return 屏幕宽度px

     * 例如：使用ScreenUtil.getScreenWidth();,
     */
    @JvmStatic
    fun getScreenWidth(): Int = BaseApplication.appResources!!.displayMetrics.widthPixels

    /**
     * @return 屏幕高度px
     */
    @JvmStatic
    fun getScreenHeight(): Int = BaseApplication.appResources!!.displayMetrics.heightPixels

    /**
     *  获取9宫格图片的宽度
     */
    @JvmStatic
    fun getItemWidth(): Int {
        // Three items plus one spacing value fill the width: with a width of 1080 px and spacing
        // of 30 px each item is (1080 - 30) / 3 = 350; missing resources fall back to 400 and 20.
        val displayMetrics = BaseApplication.appResources?.displayMetrics
        val dimen = BaseApplication.appResources?.getDimensionPixelSize(R.dimen.grid_item_spacing)
            ?: 20
        return ((displayMetrics?.widthPixels ?: 400) - dimen) / 3
    }

    @JvmStatic
    @SuppressLint("PrivateApi")
    fun getRealScreenHeight(): Int {
        val wm: WindowManager? =
            BaseApplication.getInstance()?.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        var realHeight = 0
        val display = wm?.defaultDisplay
        val displayMetrics = DisplayMetrics()
        // Any reflection failure is printed and the method returns 0, which getNavigationBarHeight
        // treats as having no navigation bar.
        try {
            val displayClass = Class.forName("android.view.Display")
            val getRealMetrics = displayClass.getMethod("getRealMetrics", DisplayMetrics::class.java)
            getRealMetrics.invoke(display, displayMetrics)
            realHeight = displayMetrics.heightPixels
            return realHeight
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return realHeight
    }

    @JvmStatic
    fun getNavigationBarHeight(): Int {
        // Example: a real height of 2340 and a displayMetrics height of 2214 give 126, while a
        // real height of 0 returns 0 instead of a negative value.
        val realScreenHeight = getRealScreenHeight()
        return if (realScreenHeight == 0) {
            0
        } else {
            realScreenHeight - getScreenHeight()
        }
    }
}

/*
 * String checks for URLs, digit strings and absolute paths, each answering false for null or empty
 * input.
 */
package com.bralanix.foundation

import android.text.TextUtils
import java.util.regex.Pattern

object PatternUtil {
    /**
     * A plain prefix test, so https links and any text starting with http pass.
     */
    fun isHttpUrl(url: String?) = !url.isNullOrEmpty() && url.startsWith("http")
    fun isDigits(num:String?): Boolean {
        if(TextUtils.isEmpty(num)) return false
        // The whole string must be ASCII digits, e.g. "0123" passes and "12a" fails.
        val pattern = Pattern.compile("[0-9]*")
        val isNum = pattern.matcher(num)
        if (!isNum.matches()) {
            return false
        }
        return true
    }


    fun isValidRootPath(path: String?): Boolean {
        return try {
            var matched = false
            if (path != null && path.isNotEmpty() && path.startsWith("/")) {
                // Needs a second slash after a non-empty first segment: "/sdcard/x" passes, while
                // "/sdcard" and "//x" fail.
                val endOfRootIndex = path.indexOf("/",1)
                if (endOfRootIndex != -1) {
                    val root = path.substring(1, endOfRootIndex)
                    matched = root.isNotEmpty()
                }
            }
            matched
        }catch (e:Exception){
            e.printStackTrace()
            return false
        }
    }

}

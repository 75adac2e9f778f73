/*
 * String and Context helpers for building and parsing URIs, reading the saved language, showing
 * toasts and parsing colors.
 */
package com.bralanix.appkit.ext

import android.content.Context
import android.graphics.Color
import android.widget.Toast
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ThreadUtils
import com.bralanix.appkit.utils.ToastUtil
import java.net.URI
import java.util.HashMap

fun String.appendQueryParam(key: String, value: String, sign: String = "?") =
    try {
        URI(this).let {
            URI(
                it.scheme,
                it.authority,
                it.path,
                if (it.query == null) "$key=$value" else "${it.query}&$key=$value",
                it.fragment
            ).toString()
        }
    } catch (e: Throwable) {
        "$this$sign$key=$value"
    }

fun Context.getLanguage(): String {
    val sharedPreferences = this.getSharedPreferences("language_name", Context.MODE_PRIVATE)
    // Returns "def" when no language has been saved.
    return sharedPreferences.getString("language", "def") ?: "def"
}

fun String.getUriPath(): String {
    // The URI constructor throws URISyntaxException for malformed strings, and nothing here
    // catches it.
    val uri = URI(this)
    return uri.path
}

fun String.parseQuery(): HashMap<String, String> {
    val hashMap = HashMap<String, String>()
    val uri = URI(this)
    // The decoded query is split on "&" and then "=". For example, "a=1&b" gives a=1 and b mapped
    // to an empty string, a repeated key keeps its last value, and "k=a=b" keeps only "a".
    uri.query?.split("&")?.forEach {
        val list = it.split("=")
        hashMap[list[0]] = list.getOrNull(1) ?: ""
    }
    return hashMap
}

fun String.showToast(toastMode: Int = Toast.LENGTH_LONG) {
    // Posting to the main handler lets callers use this from any thread; the toast attaches to
    // whichever activity is on top when it runs.
    ThreadUtils.getMainHandler().post {
        ToastUtil
            .getInstance()
            .show(ActivityUtils.getTopActivity(), this, toastMode)
    }
}

/**
 * 将标准的 #000000 这样的格式 转化为整型values
 */
fun String.parseColor(): Int {
    // Throws IllegalArgumentException for strings Color cannot parse.
    return Color.parseColor(this)
}

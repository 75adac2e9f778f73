/*
 * Context helpers for external storage paths, layout inflation and color lookup. Both storage
 * helpers branch on Android Q: below it they return the shared external storage root, and from Q
 * on they return this app's own external files directory.
 */
package com.bralanix.appkit.ext

import android.content.Context
import android.os.Build
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import java.io.File

fun Context.getExternalStoragePath(): String {
    return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
        Environment.getExternalStorageDirectory().absolutePath
    } else {
        // getExternalFilesDir returns null when shared storage is unavailable, and the !! then
        // throws a NullPointerException.
        getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS)!!.absolutePath
    }
}


/**
 * Below Q, environmentDirType is ignored and the whole storage root is returned; from Q on, the
 * result can be null.
 */
fun Context.getExternalDir(environmentDirType: String): File? {
    return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
        Environment.getExternalStorageDirectory()
    } else {
        getExternalFilesDir(environmentDirType)
    }
}

/**
 * When root is non-null, the inflated view is attached to root, and root is returned rather than
 * the new view.
 */
fun Context.inflateView(@LayoutRes resource: Int, root: ViewGroup?): View =
    LayoutInflater.from(this).inflate(resource, root)

fun Context.getThemeColor(@ColorRes resId: Int): Int = ContextCompat.getColor(this, resId)
